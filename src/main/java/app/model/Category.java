/*
 * Serializable category with id, name, image URL, description and its list of subcategories.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Category implements Serializable {
    public String id;
    public String name;
    public String imageUrl;
    public ArrayList<SubCategory> subCategories;
    public String description;
}

/*
 * Serializable subcategory with id, name, image URL and description.
 */
package app.model;

import java.io.Serializable;

public final class SubCategory implements Serializable {
    public String id;
    public String name;
    public String imageUrl;
    public String description;
}

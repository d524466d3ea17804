/*
 * Serializable top-level list of categories tagged with a version string.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class CategoryList implements Serializable {
    public String version;
    public ArrayList<Category> categories;
}

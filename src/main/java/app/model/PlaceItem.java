/*
 * Serializable place entry with title, description, link and three image URLs.
 */
package app.model;

import java.io.Serializable;

public final class PlaceItem implements Serializable {
    public String title;
    public String description;
    public String imageUrl;
    public String thumbUrl;
    public String fullThumbUrl;
    public String link;
}

package app.model;

/**
 * One place entry in an AddressGroup, holding text and image links.
 */
public final class PlaceItem {
    public String title;
    public String description;
    public String imageUrl;
    public String thumbUrl;
    public String fullThumbUrl;
    public String link;
}

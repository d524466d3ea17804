/*
 * Plain holder for an app entry: name, package name, link and image URLs.
 */
package app.model;

public final class AdItem {
    public String thumbImage;
    public String appLink;
    public String name;
    public String fullThumbImage;
    public String packageName;
    public String fullImage;
}

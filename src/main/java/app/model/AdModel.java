/*
 * Serializable holder for an app entry: name, package name, app link and image URLs. toString
 * lists all six fields under snake_case labels, so thumbImage prints as thumb_image and fullImage
 * as full_img.
 */
package app.model;

import java.io.Serializable;

public final class AdModel implements Serializable {
    public String thumbImage;
    public String appLink;
    public String name;
    public String fullThumbImage;
    public String packageName;
    public String fullImage;

    @Override
    public String toString() {
        return "AdModel{" +
                "thumb_image='" + thumbImage + '\'' +
                ", app_link='" + appLink + '\'' +
                ", name='" + name + '\'' +
                ", full_thumb_image='" + fullThumbImage + '\'' +
                ", package_name='" + packageName + '\'' +
                ", full_img='" + fullImage + '\'' +
                '}';
    }
}

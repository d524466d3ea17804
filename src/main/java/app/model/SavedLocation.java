package app.model;

/**
 * A named place with coordinates and a long timestamp.
 */
public final class SavedLocation {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public long timestamp;
}

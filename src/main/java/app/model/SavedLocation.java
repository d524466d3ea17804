package app.model;

/**
 * The mobile-info answer: telecom circle and company of a number, with coordinates and a long time.
 */
public final class SavedLocation {
    public String circle;
    public String company;
    public double latitude;
    public double longitude;
    public long time;
}

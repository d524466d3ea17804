package app.model;

/**
 * One nearby-place type: the type string handed to the nearby search, its icon and the colour the
 * icon sits on.
 */
public final class Place {
    public String type;
    /**
     * A drawable resource id, shown in the row's icon view.
     */
    public int icon;
    /**
     * Must be a colour string Color.parseColor accepts.
     */
    public String color;

    public Place(String type, int icon, String color) {
        this.type = type;
        this.icon = icon;
        this.color = color;
    }
}

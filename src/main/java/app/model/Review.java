package app.model;

/**
 * One review of a place as the Places details service returns it; every field is kept as text.
 */
public final class Review {
    public String authorName;
    public String authorUrl;
    public String language;
    public String profilePhotoUrl;
    /**
     * Numeric text; ReviewsAdapter parses it with Float.parseFloat for the rating bar.
     */
    public String rating;
    public String relativeTimeDescription;
    public String text;
}

// Stand-in for the map-maths helper MapsActivity imports (the haversine helper of Google's
// android-maps-utils MathUtil): plain spherical maths.
package geo;

public final class GeoMath {
    private GeoMath() {
    }

    /** Haversine of x radians: sin²(x/2). */
    public static double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }
}

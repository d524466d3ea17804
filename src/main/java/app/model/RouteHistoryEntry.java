/*
 * One routehistory row; the id and the favourite flag are kept as strings.
 */
package app.model;

public final class RouteHistoryEntry {
   public String id;
   public String sourceAddress,destinationAddress;
    public String sourceLatLng,destinationLatLng;
    public int routeAlternative;
    public String isFavorite;
}

/*
 * Route with label, summary, detail text and its LatLng points, all initialised empty.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class RouteInfo {
    public String label="";
    public String summary="";
    public String detail="";
    public ArrayList<LatLng> points=new ArrayList<>();
}

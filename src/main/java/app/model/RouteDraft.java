/*
 * Route holder whose three text fields and point list all start empty, not null.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class RouteDraft {
    public String label= "";
    public String summary="";
    public String detail="";
    public ArrayList<LatLng> points=new ArrayList<>();
}

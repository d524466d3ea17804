/*
 * Lets the user mark points on a Google map and measures either the length of the path through
 * them or the area of the polygon they enclose, then saves or updates the result. AppState.mode
 * picks the job: modes 1 and 3 measure distance, modes 2 and 4 measure area, and modes 3 and 4
 * start from a stored record (AppState.selectedDistance or selectedArea) and write back to index
 * AppState.selectedIndex. The static coords list is the single source of truth: map clicks, marker
 * clicks and drags edit it, then each handler clears the map and calls refreshMarkers, which
 * redraws every marker and calls updateDistance or updateArea. Those two compute the value in
 * metres or square metres and pass a unit name to setDistanceUnit or setAreaUnit, which writes
 * resultText. The alpha of the edit and save icons doubles as their enabled state (1 on, 0.5 off),
 * and onClick reads it back.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import adapters.PopupAdapter;

import app.dialog.ErrorDialog;
import app.dialog.SaveNameDialog;
import app.model.LocationTracker;
import app.model.RouteDraft;
import app.model.RouteInfo;
import app.util.NumberUtil;

import geo.GeoMath;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own click listener for the toolbar icons and as the map-ready callback that onCreate
 * registers through getMapAsync.
 */
public class MapsActivity extends AppCompatActivity
        implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Static so the static createDraggableMarker can reach it; it is null until onMapReady runs,
     * which is why only the map-type buttons check it for null.
     */
    public static GoogleMap googleMap;
    public static boolean resumed = false;
    /**
     * Assigned in onCreate before the map callback can fire; the alpha of editButton and
     * saveButton is read in onClick as the on/off state.
     */
    public static ImageView  backButton, editButton, saveButton;
    public static TextView resultText;
    /**
     * Vertex list in drawing order; a new vertex is appended on map click, and a dragged vertex is
     * put back at its old index.
     */
    public static ArrayList<LatLng> coords = new ArrayList<>();
    public MapsActivity activity;
    PopupWindow unitPopup;
    RecyclerView unitList;
    PopupAdapter unitAdapter;
    View unitPopupView;
    DatabaseHelper prefStore;
    protected LocationManager locationManager;
    LinearLayout rootLayout;
    private int zoomLevel = 23;
    private LocationTracker locationTracker = null;
    /**
     * Holds coords minus the vertex being dragged, and dragIndex holds that vertex's position in
     * coords, both set in onMarkerDragStart.
     */
    ArrayList<LatLng> dragBackup = new ArrayList<>();
    int dragIndex = 0;
    ArrayList<String> distanceUnits = new ArrayList<>();
    ArrayList<String> areaUnits = new ArrayList<>();

    /**
     * Rebuilt on every refreshMarkers call: the current-location marker first, then one draggable
     * marker for each entry in coords.
     */
    public ArrayList<Marker> markers = new ArrayList<>();
    private Polygon areaPolygon = null;
    private Polyline distancePolyline = null;
    /**
     * Distance in metres and area in square metres after rounding, left at zero when there are too
     * few points.
     */
    Double distance = 0.0, area = 0.0;
    /**
     * In modes 3 and 4, true while coords and the chosen unit still match the stored record, so
     * there is nothing new to save.
     */
    public boolean sameAsShared = true;
    private RelativeLayout toolbar;
    private TextView titleText, normalButton, hybridButton, satelliteButton;

    /**
     * Builds the non-draggable current-location marker with the bitmap from
     * AppState.getMarkerBitmap, so it is told apart from the vertex markers, which use the default
     * icon.
     */
    private Marker createMarker(LatLng location, String title, String tag) {
        return googleMap.addMarker(new MarkerOptions()
                .position(location)
                .title(title)
                .snippet(tag)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(AppState.getMarkerBitmap(activity))));
    }

    /**
     * Appends the superscript-two sign, e.g. " m" becomes " m²".
     */
    private static String appendSquare(String str){
        return str+ CHARACTERS[0];
    }
    private static final char[] CHARACTERS = { '\u00B2'};

    @Override
    public void onMapReady(GoogleMap map) {

        Log.e("TAG", "onMapReady");
        googleMap = map;
            LatLng currentLocation = new LatLng(AppState.latitude, AppState.longitude);
            markers.add(createMarker(currentLocation, "", ""));

            googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
            if (AppState.mode == 3) {
                // coords is static and outlives a screen made again (e.g. turned), which keeps
                // the points it had; the saved points are loaded only into an empty list.
                if (coords.isEmpty()) {
                    // Each stored point becomes a draggable marker, and coords takes the marker's
                    // position.
                    for (int i = 0; i < AppState.selectedDistance.points.size(); i++) {
                        Marker marker = createDraggableMarker(AppState.selectedDistance.points.get(i), "");
                        markers.add(marker);
                        coords.add(marker.getPosition());
                    }
                }

                // Clearing removes the markers just created; refreshMarkers then redraws them and
                // the shape from coords.
                googleMap.clear();

                refreshMarkers();
                // A freshly loaded record has no changes yet, so save starts dimmed even though
                // refreshMarkers set it to full alpha.
                saveButton.setAlpha(0.5f);
                Log.e("TAG", "unit--->"+AppState.selectedDistance.summary);
            } else if (AppState.mode == 4) {
                Log.e("TAG", "sss--->"+AppState.selectedArea.points.size());
                if (coords.isEmpty()) {
                    for (int i = 0; i < AppState.selectedArea.points.size(); i++) {
                        Marker marker = createDraggableMarker(AppState.selectedArea.points.get(i), "");
                        markers.add(marker);
                        coords.add(marker.getPosition());
                    }
                }

                googleMap.clear();

                refreshMarkers();
                saveButton.setAlpha(0.5f);
                Log.e("TAG", "unit--->"+AppState.selectedArea.summary);

            }
        // Each tap appends a vertex at the end of the path and redraws everything, so the new
        // point joins after the last one.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                Marker marker = createDraggableMarker(latLng, "");
                markers.add(marker);
                coords.add(marker.getPosition());

                googleMap.clear();

                refreshMarkers();
                Log.e("TAG", "A-->" + marker.getPosition().latitude + "  B-->" + marker.getPosition().longitude);
            }
        });

        // Tapping a vertex marker deletes that vertex. The current-location marker is recognised
        // only by its position equalling AppState.latitude and longitude, so a vertex placed
        // exactly there cannot be removed either.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                               @Override
                                               public boolean onMarkerClick(Marker marker) {
                                                   // The current-location marker cannot be removed
                                                   if (!(AppState.latitude.equals(marker.getPosition().latitude) && AppState.longitude.equals(marker.getPosition().longitude))) {
                                                       // Drops the vertex from coords, and in modes 3 and 4
                                                       // recomputes sameAsShared against the stored record.
                                                       removeMarker(marker);
                                                       marker.remove();
                                                       googleMap.clear();
                                                       refreshMarkers();
                                                       // After a removal in modes 3 and 4, save is enabled
                                                       // only if the shape now differs from the record and
                                                       // a result is still shown. A result is shown only if
                                                       // at least 2 points remain for distance, or 3 for
                                                       // area.
                                                       if (AppState.mode == 3 || AppState.mode == 4) {
                                                           if (sameAsShared) {
                                                               Log.e("TAG", "same");
                                                               saveButton.setAlpha(0.5f);
                                                           } else {
                                                               Log.e("TAG", "Not same");
                                                               if (resultText.getVisibility() != View.GONE)
                                                                   saveButton.setAlpha(1f);
                                                               else
                                                                   saveButton.setAlpha(0.5f);
                                                           }
                                                       }
                                                   }
                                                   // Returning false keeps the map's default
                                                   // marker-click handling after the vertex is removed.
                                                   return false;
                                               }
                                           }
        );

        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                Log.e("TAG", "drag....start..");
                Log.e("TAG", ""+marker.getSnippet());
                // The snippet holds the original position as "lat==lng"
                String[] latlong =  marker.getSnippet().split("==");
                double latitude = Double.parseDouble(latlong[0]);
                double longitude = Double.parseDouble(latlong[1]);
                LatLng location = new LatLng(latitude, longitude);
                // Snapping the marker back to the snippet coordinate lets coords.indexOf and
                // removeMarker match the exact value stored in coords.
                marker.setPosition(location);

                // Removes the pre-drag position from coords; onMarkerDragEnd puts the dragged point
                // back at the same index, so the shape keeps its vertex order.
                dragIndex = coords.indexOf(location);
                // Besides removing the vertex, removeMarker updates sameAsShared in modes 3 and 4.
                removeMarker(marker);

                // dragBackup holds coords without the dragged point, so each drag frame redraws
                // from the remaining points plus the live marker position at its index.
                dragBackup.clear();
                for (int i = 0; i < coords.size(); i++) {
                    dragBackup.add(coords.get(i));
                }
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                Log.e("TAG", "drag...");

                // Copies the backup on every frame so dragBackup stays unchanged between frames.
                // Example: coords [A,B,C], dragging B gives dragIndex 1, dragBackup [A,C], and
                // each frame temp [A,P,C], where P is the live position.
                ArrayList<LatLng> temp = new ArrayList<>();
                for (int i = 0; i < dragBackup.size(); i++)
                    temp.add(dragBackup.get(i));
                temp.add(dragIndex, marker.getPosition());

                // The live redraw during a drag happens only in modes 1 and 2; the other modes
                // update when the drag ends.
                if (AppState.mode == 1)
                    updateDistance(temp);
                else if (AppState.mode == 2)
                    updateArea(temp);

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

                Log.e("onMarkerDragEnd", "Inside onMarkerDragEnd");

                markers.add(marker);
                // Reinserting at dragIndex keeps the vertex order, so a dragged corner does not
                // jump to the end of the path.
                coords.add(dragIndex, marker.getPosition());
                // The redraw also recreates this marker, so its snippet now holds the new position
                // for the next drag.
                googleMap.clear();

                refreshMarkers();
            }
        });

    }
    /**
     * Creates a vertex marker whose snippet stores its own position as "lat==lng", which
     * onMarkerDragStart parses to recover the exact coordinate. The map must already be set by
     * onMapReady.
     */
    public static Marker createDraggableMarker(LatLng location, String title) {
        return googleMap.addMarker(new MarkerOptions()
                .position(location)
                .title(title)
                .snippet(location.latitude+"=="+location.longitude)
                .draggable(true)
                .icon(BitmapDescriptorFactory.defaultMarker()));
    }
    /**
     * Removes the first coords entry whose latitude and longitude equal the marker's, so of two
     * identical vertices only one goes. In modes 3 and 4 it then sets sameAsShared: true only when
     * coords has the same size and the same points in the same order as the stored record and the
     * current unit equals the record's stored unit; any other outcome sets it false. In other
     * modes sameAsShared is left as it was.
     */
    public void removeMarker(Marker marker) {
        Double mLatitude = marker.getPosition().latitude;
        Double mLongitude = marker.getPosition().longitude;
        for (int i = 0; i < coords.size(); i++) {
            if (mLatitude.equals(coords.get(i).latitude) && mLongitude.equals(coords.get(i).longitude)) {
                Log.e("TAG", "remove from coordlist");
                coords.remove(i);
                break;
            }
        }
        if (AppState.mode == 3) {
            if (AppState.selectedDistance.points.size() == coords.size()) {
                sameAsShared = true;
                for (int i = 0; i < coords.size(); i++) {
                    Double lat_share = AppState.selectedDistance.points.get(i).latitude;
                    Double long_share = AppState.selectedDistance.points.get(i).longitude;
                    Log.e("TAG", "lat_share-->" + lat_share + "    lat_curr-->" + coords.get(i).latitude);
                    Log.e("TAG", "long_share-->" + long_share + "    long_curr-->" + coords.get(i).longitude);

                    if (!(lat_share.equals(coords.get(i).latitude) && long_share.equals(coords.get(i).longitude))) {
                        sameAsShared = false;
                        break;
                    }
                }
                // Unchanged points are not enough: a changed unit also counts as a change to save.
                if (sameAsShared&& AppState.selectedDistance.summary.equals(AppState.distanceUnit)) {
                    return;
                }
            }
        } else if (AppState.mode == 4) {
            if (AppState.selectedArea.points.size() == coords.size()) {
                sameAsShared = true;
                for (int i = 0; i < coords.size(); i++) {
                    Double lat_share = AppState.selectedArea.points.get(i).latitude;
                    Double long_share = AppState.selectedArea.points.get(i).longitude;
                    Log.e("TAG", "lat_share-->" + lat_share + "    lat_curr-->" + coords.get(i).latitude);
                    Log.e("TAG", "long_share-->" + long_share + "    long_curr-->" + coords.get(i).longitude);

                    if (!(lat_share.equals(coords.get(i).latitude) && long_share.equals(coords.get(i).longitude))) {
                        sameAsShared = false;
                        break;
                    }
                }
                if (sameAsShared&& AppState.selectedArea.summary.equals(AppState.areaUnit)) {
                    return;
                }
            }
        } else {
            return;
        }
        sameAsShared = false;

    }

    /**
     * Rewrites resultText in the chosen unit from area in square metres, only while the result is
     * visible, only in modes 2 and 4, and only when area is above zero. An unknown unit name
     * leaves the text unchanged. Example: area 1000 with "Square Feet" shows 10763.9 ft², and with
     * "Acre" shows 0.247105 ac.
     */
    public void setAreaUnit(String mUnit) {
        if (resultText.getVisibility()== View.VISIBLE) {
             if (AppState.mode == 2 || AppState.mode == 4) {
                if (area > 0) {
                    switch (mUnit) {
                        case "Acre":
                            Double approxArea = 0.000247105 * area;
                            resultText.setText(getText(R.string.area) + " : " + approxArea + " ac");
                            break;
                        case "Square Meter":
                            resultText.setText(getText(R.string.area) + " : " + area + appendSquare(" m"));
                            break;
                        case "Square Inch":
                            Double approxInch = 1550 * area;
                            resultText.setText(getText(R.string.area) + " : " + approxInch + appendSquare(" in"));
                            break;
                        case "Square Feet":
                            Double squareFoot = 10.7639 * area;
                            resultText.setText(getText(R.string.area) + " : " + squareFoot + appendSquare(" ft"));
                            break;
                        case "Square Yard":
                            Double squareYard = 1.19599 * area;
                            resultText.setText(getText(R.string.area) + " : " + squareYard + appendSquare(" yd"));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Rewrites resultText in the chosen unit from distance in metres, under the same visibility,
     * mode and positive-value conditions as setAreaUnit. Example: distance 1000 with "Mile" shows
     * 0.621371 mi, with "Feet" shows 3280.84 ft, and with "Kilometer" shows 1.0 km.
     */
    public void setDistanceUnit(String distUnit) {
        if (resultText.getVisibility()== View.VISIBLE) {
            if (AppState.mode == 1 || AppState.mode == 3) {
                if (distance > 0) {
                    switch (distUnit) {
                        case "Feet":
                            Double aprx_feet = 3.28084 * distance;
                            resultText.setText(getText(R.string.distance) + " : " + aprx_feet + " ft");
                            break;
                        case "Mile":
                            Double approxMile = 0.000621371 * distance;
                            resultText.setText(getText(R.string.distance) + " : " + approxMile + " mi");
                            break;
                        case "Meter":
                            resultText.setText(getText(R.string.distance) + " : " + distance + " m");
                            break;
                        case "Yard":
                            Double yard = 1.09361 * distance;
                            resultText.setText(getText(R.string.distance) + " : " + yard + " yd");
                            break;
                        case "Kilometer":
                            Double kilometer = 0.001 * distance;
                            resultText.setText(getText(R.string.distance) + " : " + kilometer + " km");
                            break;
                    }
                }
            }
        }
    }



    /**
     * Replaces the drawn polygon with one through coord, then sets area from the vertices and
     * shows it in the preferred unit. It is also called with a temporary list during drags, so it
     * reads only its argument, not coords.
     */
    public void updateArea(ArrayList<LatLng> coord) {
        if (areaPolygon != null) {
            areaPolygon.remove();
        }
        areaPolygon = googleMap.addPolygon(new PolygonOptions()
                .addAll(coord)
                .fillColor(0x9361DFE9)
                .strokeWidth(5)
                .strokeColor(0xFF00A7B8));

        int size = coord.size();
        if (size >= 3) {
            // Signed area of the polygon on a sphere with the earth's mean radius
            LatLng last = coord.get(size - 1);
            double total = 0.0D;
            // Works with the tangent of half the colatitude of each point, starting from the last
            // vertex so the closing edge back to the first point is included.
            double prev_tan_lat = Math.tan((Math.PI / 2 - Math.toRadians(last.latitude)) / 2);
            double prev_lng = Math.toRadians(last.longitude);
            double tan_lat, lng;
            for (LatLng point : coord) {
                tan_lat = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2);
                lng = Math.toRadians(point.longitude);
                // Each edge adds twice the angle from this atan2; the sum over the closed ring is
                // the polygon's area on a unit sphere.
                total += Math.atan2(prev_tan_lat * tan_lat * Math.sin(lng - prev_lng),
                        prev_tan_lat * tan_lat * Math.cos(lng - prev_lng) + 1) * 2;
                prev_tan_lat = tan_lat;
                prev_lng = lng;
            }
            // Multiplying by the radius squared turns the unit-sphere value into square metres.
            total = (total * (6371009D * 6371009D));
            // The sign depends on whether the vertices run clockwise or counter-clockwise, so the
            // absolute value is taken.
            this.area = Math.abs(total);
        } else {
            this.area = 0d;
        }

        // Both the stored value and the displayed one go through NumberUtil.round.
        area = (NumberUtil.round(area));

        Log.i("TAG", "computeArea " + area);
        // Mode 2 uses the unit saved in preferences under "area", mode 4 uses the unit of the
        // record being edited, and any other mode falls back to square metres.
        String pref;
        if (AppState.mode == 2)
            pref = PrefsHelper.getString(activity, "area");
        else if (AppState.mode == 4)
            pref = AppState.areaUnit;
        else
            pref = "";
        // totalArea is the area in the stored unit; setAreaUnit below writes it into resultText
        // (square metres when no unit is stored).
        Double totalArea = 0.0;
        if ((pref.equals(""))) {
            totalArea = area;
        } else if (pref.equals("Acre")) {
            totalArea = 0.000247105 * area;
        } else if (pref.equals("Square Meter")) {
            totalArea = area;
        } else if (pref.equals("Square Inch")) {
            totalArea = 1550 * area;
        } else if (pref.equals("Square Yard")) {
            totalArea = 1.19599 * area;
        } else if ((pref.equals("Square Feet"))) {
            totalArea = 10.7639 * area;
        }
        // The result must be made visible first, because setAreaUnit writes nothing while
        // resultText is hidden.
        resultText.setVisibility(View.VISIBLE);
        setAreaUnit(pref.equals("") ? "Square Meter" : pref);
    }

    /**
     * Replaces the drawn polyline with one through coord and sets distance to the sum of its
     * segment lengths in metres; fewer than two points give 0. Like updateArea, it reads only its
     * argument, so drag frames can pass a temporary list.
     */
    public void updateDistance(ArrayList<LatLng> coord) {
        if (distancePolyline != null) {
            distancePolyline.remove();
        }

        distancePolyline = googleMap.addPolyline(new PolylineOptions()
                .addAll(coord)
                .color(0xFF00A7B8)
                .width(5));

        int size = coord.size();
        LatLng a, b;
        distance = 0D;
        // Haversine distance between consecutive points
        for (int i = 0; i < size - 1; i++) {
            a = coord.get(i);
            b = coord.get(i + 1);
            double lat1 = Math.toRadians(a.latitude);
            double lat2 = Math.toRadians(b.latitude);
            double dLng = Math.toRadians(a.longitude) - Math.toRadians(b.longitude);
            // Great-circle length of one segment on a sphere of radius 6371009 m. Example: two
            // points one degree of latitude apart on the same meridian give 2·asin(sin(0.5°))·R ≈
            // 111195 m.
            double dist = Math.asin(Math.sqrt(GeoMath.hav(lat1 - lat2)
                    + GeoMath.hav(dLng) * Math.cos(lat1) * Math.cos(lat2))) * 2 * 6371009D;
            distance += dist;
        }
        distance = (NumberUtil.round(distance));
        Log.i("TAG", "compute Distance " + distance);
        // Mode 1 reads the "distance" preference, mode 3 uses the record's unit, and other modes
        // show metres.
        String pref;
        if (AppState.mode == 1)
            pref = PrefsHelper.getString(activity, "distance");
        else if (AppState.mode == 3)
            pref = AppState.distanceUnit;
        else
            pref = "";
        // distanceCompute is the distance in the stored unit; setDistanceUnit below writes it into
        // resultText (metres when no unit is stored).
        Double distanceCompute = 0.0;
        if ((pref.equals(""))) {
            distanceCompute = distance;
        } else if (pref.equals("Feet")) {
            distanceCompute = 3.28084 * distance;
        } else if (pref.equals("Mile")) {
            distanceCompute = 0.000621371 * distance;
        } else if (pref.equals("Meter")) {
            distanceCompute = distance;
        } else if (pref.equals("Yard")) {
            distanceCompute = 1.09361 * distance;
        } else if ((pref.equals("Kilometer"))) {
            distanceCompute = 0.001 * distance;
        }
        // Visibility is set before setDistanceUnit for the same reason as in updateArea.
        resultText.setVisibility(View.VISIBLE);
        setDistanceUnit(pref.equals("") ? "Meter" : pref);
    }

    /**
     * Rebuilds all markers and the measured shape from AppState's position and coords. Callers
     * clear the map first, since this only adds markers. Distance needs at least 2 points and area
     * at least 3; below that, edit and save are dimmed and the result is hidden.
     */
    public void refreshMarkers() {
        markers.clear();

        // The current-location marker is recreated too, because googleMap.clear() removed it.
        Marker mylocation = createMarker(new LatLng(AppState.latitude, AppState.longitude), "", "");
        markers.add(mylocation);

        if (coords.size() > 0) {
            for (int i = 0; i < coords.size(); i++) {
                markers.add(createDraggableMarker(coords.get(i), ""));
            }
        }

        if (AppState.mode == 1 || AppState.mode == 3) {
            if (coords.size() > 1) {
                // Full alpha is the enabled state that onClick checks before opening the unit list
                // or saving.
                saveButton.setAlpha(1f);
                editButton.setAlpha(1f);
                updateDistance(coords);
                return;
            }


        } else if (AppState.mode == 2 || AppState.mode == 4) {
            Log.e("coordList", String.valueOf(coords.size()));
            if (coords.size() > 2) {
                saveButton.setAlpha(1f);
                editButton.setAlpha(1f);
                updateArea(coords);
                return;
            }
        } else {
            return;
        }
        saveButton.setAlpha(0.5f);
        editButton.setAlpha(0.5f);
        resultText.setVisibility(View.GONE);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // coords is static, so it is emptied on leaving; the next screen then starts blank, or
        // reloads the stored points in modes 3 and 4.
        coords.clear();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_edit:
                // The unit list opens only when there is a result: edit at full alpha and
                // resultText visible.
                if (editButton.getAlpha() == 1f && resultText.getVisibility()==View.VISIBLE) {
                    ArrayList<String> units = null;
                    if (AppState.mode == 1 || AppState.mode == 3) {
                        units = distanceUnits;
                    } else {
                        if (AppState.mode == 2 || AppState.mode == 4) {
                            units = areaUnits;
                        }
                        unitPopup.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, 0, toolbar.getMeasuredHeight() + toolbar.getMeasuredHeight()/3 + 14);
                    }

                    final ArrayList<String> popupList = units;
                    // The adapter is rebuilt each time the popup opens, with the unit list for the
                    // current mode.
                    unitAdapter = new PopupAdapter(activity, units, new PopupAdapter.OnPopupItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            switch (view.getId()) {
                                case R.id.ll_itemView:
                                    Log.e("TAG", "Sel-->" + popupList.get(position));
                                    if (view.getId() == R.id.ll_itemView) {
                                        // Modes 1 and 2 keep the chosen unit in preferences for
                                        // later measurements, while modes 3 and 4 change only the
                                        // unit of the record being edited.
                                        if (AppState.mode == 1) {
                                            PrefsHelper.putString(activity, "distance", "" + popupList.get(position));
                                            setDistanceUnit("" + popupList.get(position));
                                        } else if (AppState.mode == 2) {
                                            PrefsHelper.putString(activity, "area", "" + popupList.get(position));
                                            setAreaUnit("" + popupList.get(position));
                                        } else {
                                            if (AppState.mode == 3) {
                                                AppState.distanceUnit = popupList.get(position);
                                                setDistanceUnit("" + popupList.get(position));
                                            } else if (AppState.mode == 4) {
                                                AppState.areaUnit = popupList.get(position);
                                                setAreaUnit("" + popupList.get(position));
                                            }
                                            // In modes 3 and 4 a changed unit alone is an edit to
                                            // save, so save is enabled.
                                            saveButton.setAlpha(1f);
                                        }

                                    }

                                    unitPopup.dismiss();
                                    break;

                            }
                        }
                    });

                    Log.e("TAG", "size-->" + units.size());
                    unitList.setAdapter(unitAdapter);
                    unitPopup.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, 0, toolbar.getMeasuredHeight() + toolbar.getMeasuredHeight()/3 + 14);
                } else {
                    if (AppState.mode == 1 || AppState.mode == 3) {
                        new ErrorDialog(activity, getText(R.string.error_edit_distance) + "", "").show();
                    } else if (AppState.mode == 2 || AppState.mode == 4) {
                        new ErrorDialog(activity, getText(R.string.error_edit_area) + "", "").show();
                    }
                }
                break;
            case R.id.iv_save:
                // Save acts only when the icon is at full alpha; otherwise an error explains why.
                if (saveButton.getAlpha() == 1f) {
                    // The text shown in resultText, with its value and unit, is what gets saved as
                    // the record's detail.
                    AppState.routeName = "" + resultText.getText().toString();
                    if (AppState.mode == 1 && coords.size()>1 ) {
                        // New measurements go to SaveNameDialog with the current points, where a
                        // name is chosen.
                        new SaveNameDialog(activity, coords).show();
                    } else if (AppState.mode == 2 && coords.size()>2 ) {
                        new SaveNameDialog(activity, coords).show();
                    } else if (AppState.mode == 3 && coords.size()>1 ) {

                        try {
                            // Reads the stored distance list, replaces the entry at
                            // AppState.selectedIndex with the edited points, the current unit and
                            // the shown text, keeping the old label, and writes the list back. Any
                            // exception is printed, and then no confirmation dialog is shown.
                            ArrayList<RouteDraft> detailPref = new ArrayList<>();
                            detailPref = prefStore.getDistances("my_distance");
                            RouteDraft info = new RouteDraft();
                            info.label = AppState.selectedDistance.label;
                            info.summary = AppState.distanceUnit;
                            info.detail = AppState.routeName;
                            info.points = coords;
                            detailPref.set(AppState.selectedIndex, info);
                            prefStore.saveDistances("my_distance", detailPref);
                            // The distanceUpdated and areaUpdated flags in AppState mark that a
                            // stored record has changed.
                            AppState.distanceUpdated = true;
                            new ErrorDialog(activity, getText(R.string.update_msg)+"", "update").show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (AppState.mode == 4 && coords.size()>2 ) {
                        // Same replace-at-index update as mode 3, applied to the stored area list.
                        ArrayList<RouteInfo> detailPref = new ArrayList<>();
                        detailPref = prefStore.getAreas("my_area");
                        RouteInfo info = new RouteInfo();
                        info.label = AppState.selectedArea.label;
                        info.summary = AppState.areaUnit;
                        info.detail = AppState.routeName;
                        info.points = coords;
                        detailPref.set(AppState.selectedIndex, info);
                        prefStore.saveAreas("my_area", detailPref);
                        AppState.areaUpdated = true;
                        new ErrorDialog(activity, getText(R.string.update_msg)+"", "update").show();
                    }
                } else {
                    if (AppState.mode == 1) {
                        new ErrorDialog(activity, getText(R.string.error_save_distance) + "", "").show();
                    } else if (AppState.mode == 2) {
                        new ErrorDialog(activity, getText(R.string.error_save_area) + "", "").show();
                    } else if ( AppState.mode == 3 ) {
                        // In modes 3 and 4, a visible result with save dimmed means nothing has
                        // changed; a hidden result means there are too few points.
                        if(resultText.getVisibility()!=View.GONE) {
                            new ErrorDialog(activity, getText(R.string.error_not_update_found) + "", "").show();
                        } else{
                            new ErrorDialog(activity, getText(R.string.error_save_distance) + "", "").show();
                        }
                    } else if ( AppState.mode == 4 ) {
                        if(resultText.getVisibility()!=View.GONE) {
                            new ErrorDialog(activity, getText(R.string.error_not_update_found) + "", "").show();
                        } else{
                            new ErrorDialog(activity, getText(R.string.error_save_area) + "", "").show();
                        }
                    }
                }

                break;

            // The three map-type buttons only switch the tile style and do nothing until the map
            // is ready.
            case R.id.tv_normal:
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                break;

            case R.id.tv_setelite:
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                break;

            case R.id.tv_hybrid:
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_area);
        activity = this;
        prefStore = new DatabaseHelper(activity);
        if (AppState.isReady(activity)) {

            // The static view fields must be set here, before onMapReady, because the map
            // callbacks use them without null checks.
            backButton = findViewById(R.id.iv_back);
            normalButton = findViewById(R.id.tv_normal);
            satelliteButton = findViewById(R.id.tv_setelite);
            hybridButton = findViewById(R.id.tv_hybrid);

            resultText = findViewById(R.id.txt_area);
            titleText = findViewById(R.id.tv_title);
            saveButton = findViewById(R.id.iv_save);
            editButton = findViewById(R.id.iv_edit);
            toolbar = findViewById(R.id.rl_toolbar);
            rootLayout = findViewById(R.id.root);

            locationManager = (LocationManager)
                    getSystemService(LOCATION_SERVICE);

            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

            // Only the unit list for the current mode is loaded; the other one stays empty.
            if (AppState.mode == 1 || AppState.mode == 3) {
                titleText.setText(getText(R.string.distance)+"");
                distanceUnits = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.distance_unit)));

            } else if (AppState.mode == 2 || AppState.mode == 4) {
                titleText.setText(getText(R.string.area)+"");
                areaUnits = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.area_unit)));

            }

            unitPopupView = getLayoutInflater().inflate(R.layout.measure_unit_popup, null);
            unitList = unitPopupView.findViewById(R.id.rv_unit_list);
            unitList.setLayoutManager(new LinearLayoutManager(activity));
            unitList.setItemAnimator(new DefaultItemAnimator());
            unitList.setHasFixedSize(true);

            // The popup wraps the RecyclerView and opens below the toolbar at the top right.
            unitPopup = new PopupWindow(activity);
            unitPopup.setContentView(unitPopupView);
            // The popup takes half the screen width.
            int measuredWidth = 0;
            if (AppState.mode == 1 || AppState.mode == 3) {
                int size = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                measuredWidth = size / 2;

            } else if (AppState.mode == 2 || AppState.mode == 4) {
                int screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                measuredWidth = screenWidth / 2;

            }
            unitPopup.setWidth(measuredWidth);
            unitPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // Closes the popup window when touched outside of it
            unitPopup.setOutsideTouchable(true);

            unitPopup.setFocusable(true);
            unitPopup.setBackgroundDrawable(new BitmapDrawable());


            backButton.setOnClickListener(this);
            normalButton.setOnClickListener(this);
            satelliteButton.setOnClickListener(this);
            hybridButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppState.isReady(activity)) {
            resumed = true;
            Log.e("TAG", "Resume Maps");

            // The location check runs only with a network connection; without one, the last known
            // position is kept.
            if (NetworkUtils.isNetworkConnected(activity)) {
                AppState.gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                AppState.networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                Log.e("isGPSEnabled", "" + AppState.gpsEnabled);
                Log.e("isNetworkEnabled", "" + AppState.networkEnabled);

                if (AppState.gpsEnabled && AppState.networkEnabled) {
                    locationTracker = new LocationTracker(activity);
                    // Asks to change the location settings when GPS is off or no fix is available
                    // yet.
                    if (LocationTracker.isGpsEnabled() && LocationTracker.isLocationAvailable()) {
                        AppState.latitude = LocationTracker.getLatitude();
                        AppState.longitude = LocationTracker.getLongitude();

                        // The new position is kept in prefStore so it is still there after a
                        // restart.
                        prefStore.saveDouble("latitude", AppState.latitude);
                        prefStore.saveDouble("longitude", AppState.longitude);

                        Log.e("TAG", "current_lat " + AppState.latitude);
                        Log.e("TAG", "current_long " + AppState.longitude);
                    } else {
                        Log.e("TAG", "ELSE");
                        NetworkUtils.promptLocationSettings(activity);
                    }
                } else {
                    NetworkUtils.promptLocationSettings(activity);
                }

            } else {
                Log.e("TAG", "Not Coonected NET");
                // Without a network, only warn when no earlier position is known
                if (AppState.latitude == 0.0 && AppState.longitude == 0.0) {
                    NetworkUtils.showNoNetworkDialog(activity);
                }
            }
        }
    }

}

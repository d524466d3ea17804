/*
 * Checks the measuring screens. AreaMeasurementActivity is the hub; its distance and area tiles
 * open MapsActivity. Taps reach the map's stored listeners directly, and the result is read from
 * MapsActivity's static resultText, coords and googleMap. Lengths and areas are checked against
 * independent vector formulas on a sphere of the same radius. Further tests cover unit changes and
 * saving under unique names per kind, plus dragging and removing points, the minimum point counts,
 * the map type buttons and the offline hub. Because MapsActivity keeps its points in statics,
 * setUp clears coords before every test.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.idle;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.model.RouteDraft;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.AreaMeasurementActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    static final double EARTH = 6371009; // the mean earth radius (IUGG), in metres, as the app takes it
    /**
     * A to B moves 0.006 degrees north only and A to C moves 0.01 degrees east only; D is the
     * corner opposite A, so A-D is the diagonal of a small near-rectangle.
     */
    static final LatLng A = new LatLng(28.6140, 77.2300), B = new LatLng(28.6200, 77.2300),
            C = new LatLng(28.6140, 77.2400), D = new LatLng(28.6200, 77.2400);
    /**
     * A fresh hub is built per test; open() and the offline test tap its tiles.
     */
    AreaMeasurementActivity hub;

    @Before
    public void setUp() {
        TestHost.device();
        // coords is static and would carry points over from the previous test into the first
        // measurement.
        MapsActivity.coords.clear();
        hub = Robolectric.buildActivity(AreaMeasurementActivity.class).setup().get();
    }

    /** Taps a tile of the measurement menu and brings up the map it opens. */
    MapsActivity open(int tile) {
        hub.findViewById(tile).performClick();
        MapsActivity maps = next(hub, MapsActivity.class);
        idle();
        return maps;
    }

    /**
     * Calls the map click listener held on googleMap once per point, in argument order, as if the
     * user tapped the map at each position.
     */
    static void tap(LatLng... points) {
        for (LatLng p : points) {
            MapsActivity.googleMap.mapClickListener.onMapClick(p);
        }
    }

    /**
     * resultText is static, so this reads whichever MapsActivity drew most recently.
     */
    static String result() {
        return MapsActivity.resultText.getText().toString();
    }

    /**
     * Returns the number between the prefix and the first space, e.g. "Distance : 1234.5 m" with
     * prefix "Distance : " gives 1234.5. The assert message is the whole text, so a wrong prefix
     * shows what was displayed.
     */
    static double shown(String prefix) {
        String text = result();
        assertTrue(text, text.startsWith(prefix));
        return Double.parseDouble(text.substring(prefix.length()).split(" ")[0]);
    }

    /** Picks a unit from the edit icon's popup. */
    static void pickUnit(MapsActivity maps, String unit) {
        maps.findViewById(R.id.iv_edit).performClick();
        PopupWindow popup = shadowOf(TestHost.app()).getLatestPopupWindow();
        // The unit list is half the screen wide.
        assertEquals(TestHost.app().getResources().getDisplayMetrics().widthPixels / 2, popup.getWidth());
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_unit_list);
        // Measuring and laying out at a fixed 500 by 2000 pixels makes the RecyclerView create its
        // rows; without a layout pass getChildCount would be zero and no unit could be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 500, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_popup_item)).getText().toString().equals(unit)) {
                row.performClick();
                return;
            }
        }
        // Reached only when no laid-out row carries exactly the requested label.
        throw new AssertionError("no unit " + unit);
    }

    static String dialogText(int id) {
        // Reads a text from the most recently shown dialog, so it must be called right after the
        // action that opens that dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static double[] vec(LatLng p) {
        // Converts a position to the unit vector (cos lat cos lon, cos lat sin lon, sin lat), so
        // angles on the sphere become plain vector arithmetic.
        double la = Math.toRadians(p.latitude), lo = Math.toRadians(p.longitude);
        return new double[]{Math.cos(la) * Math.cos(lo), Math.cos(la) * Math.sin(lo), Math.sin(la)};
    }

    static double dot(double[] u, double[] v) {
        return u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
    }

    /**
     * Standard 3D cross product; its length is the sine of the angle between two unit vectors.
     */
    static double[] cross(double[] u, double[] v) {
        return new double[]{u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]};
    }

    @Test
    public void lineShowsItsGreatCircleLengthAndAPickedUnitIsKept() {
        MapsActivity maps = open(R.id.ly_distance);
        tap(A, D);
        // Independent figure: the central angle from the unit vectors, atan2(|u x v|, u . v)
        // (not the app's haversine), times the same radius.
        double[] u = vec(A), v = vec(D), x = cross(u, v);
        // atan2 of the sine and cosine gives the central angle in radians; times EARTH it is the
        // arc length in metres.
        double expected = EARTH * Math.atan2(Math.sqrt(dot(x, x)), dot(u, v));
        double metres = shown("Distance : ");
        // A tolerance of one millimetre allows only rounding differences between the two methods.
        assertEquals(expected, metres, 1e-3);
        assertTrue(result().endsWith(" m"));

        pickUnit(maps, "Kilometer");
        // The expected text is built with Java's own double-to-string conversion of 0.001 times
        // the metres, so the app must print the product the same way.
        assertEquals("Distance : " + 0.001 * metres + " km", result());
        tap(B); // a redraw keeps the picked unit
        assertTrue(result(), result().endsWith(" km"));
        maps.findViewById(R.id.iv_back).performClick();

        open(R.id.ly_distance); // and so does the next measurement
        tap(A, D);
        // The same two points give the same length, so the unit picked on the earlier map must
        // still apply after leaving and reopening.
        assertEquals("Distance : " + 0.001 * metres + " km", result());
    }

    @Test
    public void triangleShowsItsSphericalAreaAndConvertsToAcres() {
        MapsActivity maps = open(R.id.ly_area);
        tap(A, B, C);
        // Independent figure: the spherical excess of the triangle by Van Oosterom & Strackee's
        // solid-angle formula, tan(E/2) = |a . (b x c)| / (1 + a.b + b.c + c.a), times R squared.
        double[] a = vec(A), b = vec(B), c = vec(C);
        double excess = 2 * Math.atan2(Math.abs(dot(a, cross(b, c))), 1 + dot(a, b) + dot(b, c) + dot(c, a));
        double squareMetres = shown("Area : ");
        // The excess in steradians times the radius squared is the area in square metres.
        assertEquals(excess * EARTH * EARTH, squareMetres, 1e-3);
        assertTrue(result().endsWith(" m\u00B2"));
        // The polygon keeps the points in tap order.
        assertEquals(Arrays.asList(A, B, C), MapsActivity.googleMap.polygons.get(0).getPoints());

        pickUnit(maps, "Acre");
        // One square metre is taken as 0.000247105 acres, and the text is again the product's Java
        // string.
        assertEquals("Area : " + 0.000247105 * squareMetres + " ac", result());
    }

    @Test
    public void saveStoresTheItemUnderItsNameAndRefusesAnEmptyOrRepeatedName() {
        // A helper opened on the hub's context reads the same stored rows that the map's save
        // writes.
        DatabaseHelper store = new DatabaseHelper(hub);
        MapsActivity maps = open(R.id.ly_distance);
        tap(A, D);
        String shownText = result();
        maps.findViewById(R.id.iv_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_name);
        // The name field is filled in before the user types anything.
        assertTrue(name.getText().toString().startsWith("Geometric_"));
        name.setText("");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please enter a name", name.getError().toString());
        // The empty name only set an error on the field; no distance row was written.
        assertEquals(0, store.getDistances("my_distance").size());
        name.setText("Park");
        dialog.findViewById(R.id.btn_confirm).performClick();
        List<RouteDraft> saved = store.getDistances("my_distance");
        assertEquals(1, saved.size());
        assertEquals("Park", saved.get(0).label);
        // The saved detail is exactly the result text shown at save time, unit included.
        assertEquals(shownText, saved.get(0).detail);
        assertEquals(Arrays.asList(A, D), saved.get(0).points);

        // The confirm dialog resets the map to the location marker alone.
        assertEquals("Saved successfully", dialogText(R.id.txt_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(MapsActivity.coords.isEmpty());
        assertEquals(View.GONE, MapsActivity.resultText.getVisibility());
        assertEquals(1, MapsActivity.googleMap.markers.size());
        assertEquals(new LatLng(TestHost.LAT, TestHost.LNG), MapsActivity.googleMap.markers.get(0).getPosition());
        // With the points gone the save icon is dimmed to half opacity.
        assertEquals(0.5f, MapsActivity.saveButton.getAlpha(), 0);

        // Two new points make a saveable line again.
        tap(B, C);
        maps.findViewById(R.id.iv_save).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).setText("Park");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("A distance with this name already exists", dialogText(R.id.tv_msg));
        // The refused duplicate leaves the single "Park" row in place.
        assertEquals(1, store.getDistances("my_distance").size());

        // Areas keep their own names: "Park" is free once, then refused with the area message.
        maps.findViewById(R.id.iv_back).performClick();
        maps = open(R.id.ly_area);
        // The first pass saves "Park" as an area and closes the success dialog with btn_confirm;
        // the second pass hits the duplicate and closes that message with btn_ok, which is why the
        // button id differs by pass.
        for (int i = 0; i < 2; i++) {
            tap(A, B, C);
            maps.findViewById(R.id.iv_save).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).setText("Park");
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            ShadowDialog.getLatestDialog().findViewById(i == 0 ? R.id.btn_confirm : R.id.btn_ok).performClick();
        }
        assertEquals("An area with this name already exists", dialogText(R.id.tv_msg));
        // Areas are read under "my_area" and distances under "my_distance", so the earlier
        // distance named "Park" did not block the first area.
        assertEquals(1, store.getAreas("my_area").size());
    }

    @Test
    public void draggingAPointMovesItInPlace() {
        open(R.id.ly_area);
        // Tapping in the order A, B, D, C outlines the quadrilateral without crossing edges.
        tap(A, B, D, C);
        Marker marker = null;
        for (Marker m : MapsActivity.googleMap.markers) {
            // Finds the marker placed for B by its position.
            if (m.getPosition().equals(B)) marker = m;
        }
        LatLng moved = new LatLng(28.6230, 77.2280);
        GoogleMap.OnMarkerDragListener drag = MapsActivity.googleMap.markerDragListener;
        drag.onMarkerDragStart(marker);
        marker.setPosition(moved);
        drag.onMarkerDrag(marker);
        List<LatLng> expected = Arrays.asList(A, moved, D, C);
        // During the drag the newest polygon already shows B replaced at index 1, not appended.
        assertEquals(expected, MapsActivity.googleMap.polygons.get(MapsActivity.googleMap.polygons.size() - 1).getPoints());
        drag.onMarkerDragEnd(marker);
        // Only when the drag ends does the stored point list take the new position, still in its
        // original slot.
        assertEquals(expected, MapsActivity.coords);
        assertEquals(expected, MapsActivity.googleMap.polygons.get(0).getPoints());
    }

    @Test
    public void tappingAPointRemovesItButNotTheLocationMarker() {
        open(R.id.ly_distance);
        tap(A, B, D);
        GoogleMap map = MapsActivity.googleMap;
        // Index 0 is the location marker, added before any tapped point; clicking it must not
        // touch coords.
        map.markerClickListener.onMarkerClick(map.markers.get(0)); // the current location
        assertEquals(Arrays.asList(A, B, D), MapsActivity.coords);
        // After the location marker come A, B and D in tap order, so index 2 is B.
        map.markerClickListener.onMarkerClick(map.markers.get(2)); // B
        assertEquals(Arrays.asList(A, D), MapsActivity.coords);
        assertEquals(Arrays.asList(A, D), map.polylines.get(0).getPoints());
        // The location marker plus A and D remain.
        assertEquals(3, map.markers.size());
        // Index 1 is now A.
        map.markerClickListener.onMarkerClick(map.markers.get(1)); // A: one point is no line
        assertEquals(Arrays.asList(D), MapsActivity.coords);
        // With a single point there is no length to show, so the result is hidden and saving is
        // dimmed.
        assertEquals(View.GONE, MapsActivity.resultText.getVisibility());
        assertEquals(0.5f, MapsActivity.saveButton.getAlpha(), 0);
    }

    @Test
    public void withTooFewPointsEditAndSaveShowTheirErrors() {
        MapsActivity maps = open(R.id.ly_distance);
        tap(A);
        maps.findViewById(R.id.iv_edit).performClick();
        // A line needs two points, so changing unit or saving with one point shows a message
        // instead.
        assertEquals("Add at least two points to change the unit", dialogText(R.id.tv_msg));
        maps.findViewById(R.id.iv_save).performClick();
        assertEquals("Add at least two points to save a distance", dialogText(R.id.tv_msg));
        maps.findViewById(R.id.iv_back).performClick();

        maps = open(R.id.ly_area);
        tap(A, B);
        maps.findViewById(R.id.iv_edit).performClick();
        assertEquals("Add at least three points to change the unit", dialogText(R.id.tv_msg));
        maps.findViewById(R.id.iv_save).performClick();
        assertEquals("Add at least three points to save an area", dialogText(R.id.tv_msg));
        // The latest dialog is the error message, not the save dialog with its name field.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.edt_name));
    }

    @Test
    public void mapTypeButtonsSwitchTheMap() {
        MapsActivity maps = open(R.id.ly_area);
        maps.findViewById(R.id.tv_setelite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, MapsActivity.googleMap.mapType);
        maps.findViewById(R.id.tv_hybrid).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, MapsActivity.googleMap.mapType);
        maps.findViewById(R.id.tv_normal).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, MapsActivity.googleMap.mapType);
    }

    @Test
    public void offlineTheMapTilesOpenNoOtherScreen() {
        // -1 as the network type makes the device report no connection.
        TestHost.network(-1);
        hub.findViewById(R.id.ly_area).performClick();
        hub.findViewById(R.id.ly_distance).performClick();
        // Neither tile started any activity while offline.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}

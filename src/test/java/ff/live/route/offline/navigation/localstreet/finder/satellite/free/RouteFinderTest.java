/*
 * Drives the route finder screen. setUp empties the route history and builds a new
 * RouteFindActivity. search() fills the source and destination fields and clicks find, and
 * routes() takes the RoutesActivity that started and waits for its list. The tests check the Maps
 * and routes intents a search starts, the history row it saves, the routes list and the steps
 * screen filled from the Directions answer, the empty-field dialogs, and the buttons to the other
 * screens, including street view's location permission request. One test serves its own two-route
 * answer from a local HttpServer that AppConfig.mapsApi is pointed at.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.db.HistoryDatabaseHelper;
import app.model.RouteHistoryEntry;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CategoriesActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CurrentLocationActivityNew;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.RouteFindActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.RouteInfoActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.RoutesActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;

/** Finding a route, the routes list, the route steps screen and the finder's other entries. */
@RunWith(RobolectricTestRunner.class)
public class RouteFinderTest {
    /**
     * Start and end addresses of the Directions answers. The route steps screen shows them, and
     * its navigation button sends them encoded.
     */
    private static final String GATE = "Rajpath, India Gate, New Delhi, Delhi 110001, India";
    private static final String MINAR = "Seth Sarai, Mehrauli, New Delhi, Delhi 110030, India";
    /**
     * Rebuilt in setUp, so each test starts from a fresh screen.
     */
    private RouteFindActivity find;

    @Before
    public void setUp() {
        TestHost.device();
        new HistoryDatabaseHelper(TestHost.app()).clearRouteHistory();
        find = Robolectric.buildActivity(RouteFindActivity.class).setup().get();
    }

    private void search(String source, String destination) {
        ((EditText) find.findViewById(R.id.txt_select_source)).setText(source);
        ((EditText) find.findViewById(R.id.txt_destination_source)).setText(destination);
        find.findViewById(R.id.btn_find_route).performClick();
    }

    /** The routes screen the search opened, once the Directions answer is in its list. */
    private RoutesActivity routes() {
        RoutesActivity routes = next(find, RoutesActivity.class);
        ListView list = routes.findViewById(R.id.lv_routes);
        // The adapter is set once the Directions answer has arrived. The idle() after it lets the
        // list lay out its rows so getChildAt returns them.
        TestHost.waitFor(() -> list.getAdapter() != null);
        TestHost.idle();
        return routes;
    }

    /** A Directions answer with two alternative routes of one leg each. */
    private static HttpServer twoRoutes() throws IOException {
        // One route template with three %s slots: summary, distance text and duration text. Start
        // and end addresses are fixed to GATE and MINAR, and steps is empty.
        String route = "{\"summary\":\"%s\",\"legs\":[{\"distance\":{\"text\":\"%s\"},\"duration\":{\"text\":\"%s\"},"
                + "\"start_address\":\"" + GATE + "\",\"end_address\":\"" + MINAR + "\",\"steps\":[]}]}";
        // The body is built once as UTF-8 bytes; its byte length, not its character count, goes
        // into the response headers.
        byte[] body = ("{\"status\":\"OK\",\"routes\":[" + String.format(route, "Aurobindo Marg", "10.7 km", "13 mins") + ","
                + String.format(route, "Ring Road", "14.2 km", "24 mins") + "]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which the test reads back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same answer: the length is sent first, then the body, and close()
        // ends the exchange.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertMaps(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getComponent().getPackageName());
    }

    /**
     * Takes the next started intent off the queue, so calls made one after another check
     * successive starts in order.
     */
    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findingARouteSavesItOpensTheRoutesAndListsTheComputedDistance() throws IOException {
        // The destination's trailing spaces are trimmed, so both the Maps link and the extra carry
        // "Qutub Minar".
        search("India Gate", "Qutub Minar  ");
        // Google Maps is started last, after the app's own routes screen.
        assertMaps("http://maps.google.com/maps?saddr=India%20Gate&daddr=Qutub%20Minar", shadowOf(find).getNextStartedActivity());
        // Peeking leaves the routes intent queued, so routes() can still take it.
        Intent intent = shadowOf(find).peekNextStartedActivity();
        assertEquals("India Gate", intent.getStringExtra("source_place"));
        assertEquals("Qutub Minar", intent.getStringExtra("destination_place"));
        assertTrue(intent.getBooleanExtra("alt", false));

        ListView list = routes().findViewById(R.id.lv_routes);
        // Under the usual answer the list holds one route.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10.7 km", text(list.getChildAt(0), R.id.txt_distance));
        assertEquals("13 mins", text(list.getChildAt(0), R.id.txt_duration));

        // A repeated search (any case) replaces the earlier history row of the pair.
        search("india gate", "QUTUB MINAR");
        ArrayList<RouteHistoryEntry> history = new HistoryDatabaseHelper(find).getRouteHistory();
        assertEquals(1, history.size());
        // The newer search's casing is what the history keeps, and isFavorite is the string
        // "false".
        assertEquals("india gate", history.get(0).sourceAddress);
        assertEquals("QUTUB MINAR", history.get(0).destinationAddress);
        assertEquals("false", history.get(0).isFavorite);

        // Alternatives: each row shows its own route, also in a row view the list recycles.
        HttpServer server = twoRoutes();
        AppConfig.mapsApi = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Built straight from an intent that carries only the two place extras.
        ListView alternatives = Robolectric.buildActivity(RoutesActivity.class, new Intent(find, RoutesActivity.class)
                .putExtra("source_place", "India Gate").putExtra("destination_place", "Qutub Minar")).setup().get().findViewById(R.id.lv_routes);
        TestHost.waitFor(() -> alternatives.getAdapter() != null);
        TestHost.idle();
        server.stop(0);
        assertEquals("14.2 km", text(alternatives.getChildAt(1), R.id.txt_distance));
        // Passing row 0's view as convertView checks that a recycled view is refilled with route
        // 1's duration.
        assertEquals("24 mins", text(alternatives.getAdapter().getView(1, alternatives.getChildAt(0), alternatives), R.id.txt_duration));
    }

    @Test
    public void routeStepsShowTheLegAndNavigationHandsItToMaps() {
        search("India Gate", "Qutub Minar");
        // Takes the Maps intent off the queue first, so routes() gets the routes screen.
        shadowOf(find).getNextStartedActivity();
        RoutesActivity routes = routes();
        View row = ((ListView) routes.findViewById(R.id.lv_routes)).getChildAt(0);
        row.findViewById(R.id.img_directions).performClick();
        // The row's directions use the typed names, while the steps screen's navigation uses the
        // full addresses from the answer.
        assertMaps("http://maps.google.com/maps?saddr=India%20Gate&daddr=Qutub%20Minar", shadowOf(routes).getNextStartedActivity());

        row.findViewById(R.id.img_routes).performClick();
        RouteInfoActivity info = next(routes, RouteInfoActivity.class);
        View screen = info.getWindow().getDecorView();
        assertEquals(GATE, text(screen, R.id.txt_source));
        assertEquals(MINAR, text(screen, R.id.txt_destination));
        assertEquals("10.7 km", text(screen, R.id.txt_distance));
        assertEquals("13 mins", text(screen, R.id.txt_taveltime));
        RecyclerView steps = info.findViewById(R.id.lv_steps);
        assertEquals(1, steps.getAdapter().getItemCount());
        assertEquals("Step 1", text(steps.getChildAt(0), R.id.txt_stepcount));
        // The step text joins the instruction with the destination address.
        assertEquals("Head southwest toward Qutub Minar Destination will be at " + MINAR, text(steps.getChildAt(0), R.id.txt_steps));

        info.findViewById(R.id.btn_navigation).performClick();
        assertMaps("http://maps.google.com/maps?saddr=" + Uri.encode(GATE) + "&daddr=" + Uri.encode(MINAR), shadowOf(info).getNextStartedActivity());
        // Without Google Maps on the phone a toast says so.
        shadowOf(TestHost.app()).checkActivities(true);
        info.findViewById(R.id.btn_navigation).performClick();
        assertEquals("Please install Map Application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAskForThemAndAnUnknownPlaceListsNoRoute() {
        search("", "Qutub Minar");
        assertEquals("Please Enter Source", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The source is checked first; a destination of spaces only counts as empty.
        search("India Gate", "   ");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Enter Destination", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());
        // Neither rejected search started a screen or saved a history row.
        assertNull(shadowOf(find).getNextStartedActivity());
        assertEquals(0, new HistoryDatabaseHelper(find).getRouteHistory().size());

        // The stand-in answers NOT_FOUND with no routes: the list stays empty, the wait ends.
        search("India Gate", "Atlantis");
        // Takes the Maps intent off the queue so routes() gets the routes screen.
        shadowOf(find).getNextStartedActivity();
        RoutesActivity routes = routes();
        assertEquals(0, ((ListView) routes.findViewById(R.id.lv_routes)).getAdapter().getCount());
        // The latest dialog is closed, even though no route came back.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myPlaceNearbyAndStreetViewOpenTheirScreens() {
        // Each button starts its own screen; assertOpened takes the started intents in order.
        find.findViewById(R.id.iv_more_app).performClick();
        assertOpened(CurrentLocationActivityNew.class);
        find.findViewById(R.id.btn_Near_by).performClick();
        assertOpened(CategoriesActivity.class);
        find.findViewById(R.id.btn_street_view).performClick();
        assertOpened(MapActivity.class);

        // Without the location permission street view asks first and opens once it is granted, not when denied.
        shadowOf(TestHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        find.findViewById(R.id.btn_street_view).performClick();
        // With both permissions denied, the click starts the permission request instead of
        // MapActivity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(find).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(find).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // The result is delivered by calling onRequestPermissionsResult directly with the recorded
        // request code 2. When both are denied, nothing opens.
        find.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(find).getNextStartedActivity());
        // The same request answered with both permissions granted opens street view.
        find.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpened(MapActivity.class);
    }
}

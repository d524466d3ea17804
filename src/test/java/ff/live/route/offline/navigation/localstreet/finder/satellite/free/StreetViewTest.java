/*
 * Tests the street-view map screen, the street view of a named place and the two current-location
 * screens under a controlled host. setUp replaces the location service with a proxy whose forward
 * geocoding knows only "Gateway of India". It also sends every AsyncTask to a paused executor, so
 * a screen's address look-up runs only when lookUp() sets the reverse-geocoding answer and runs
 * the queue. mapOf() and panoramaOf() fetch the map and panorama through their async callbacks,
 * and shared() taps share and returns the text handed on. tearDown restores the default locale and
 * drops queued tasks.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.LAT;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.LNG;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.location.ILocationManager;
import android.location.provider.ForwardGeocodeRequest;
import android.location.provider.IGeocodeCallback;
import android.net.ConnectivityManager;
import android.os.ServiceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CurrentLocationActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CurrentLocationActivityNew;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.RouteFindActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.StreetViewActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;

/** The street-view map screen, street view of a place, the two current-location screens. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {
    /**
     * Captured when the test instance is built, so tearDown can undo the German locale that two
     * tests set.
     */
    private final Locale locale = Locale.getDefault();
    /** The screens' address look-ups (AsyncTasks) run only when a test lets them. */
    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUp() {
        TestHost.device();
        placeSearch("Gateway of India", 18.922, 72.8347);
        // From here every AsyncTask waits in tasks until runAll(); without this, a look-up could
        // finish before its answer is set.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        tasks.shutdownNow();
    }

    private static List<Address> address(double lat, double lng, String line, String city, String state, String country) {
        // One address in Locale.US with its first line, city, state, country and coordinates,
        // wrapped in a single-element immutable list.
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setAdminArea(state);
        address.setCountryName(country);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return Collections.singletonList(address);
    }

    private static final List<Address> DELHI = address(LAT, LNG, "Rajpath, India Gate, New Delhi", "New Delhi", "Delhi", "India");

    /** Lets the screen's address look-up run, its Geocoder (the host's) answering with the given addresses. */
    private void lookUp(Activity screen, List<Address> answer) {
        // Sets the answer on the shadow of the screen's private geocoder field, found by
        // reflection. The first idle lets the screen queue its look-up, runAll() runs it against
        // the answer, and the last idle delivers its result on the main thread. An empty answer
        // means the look-up finds no address.
        shadowOf((Geocoder) ReflectionHelpers.getField(screen, "geocoder")).setFromLocation(answer);
        TestHost.idle();
        tasks.runAll();
        TestHost.idle();
    }

    /**
     * The host's place-name search (Robolectric's Geocoder answers only reverse look-ups): the
     * location service answers the one name it knows, and nothing for any other.
     */
    private static void placeSearch(String name, double lat, double lng) {
        // The real service is kept so every other call is forwarded to it unchanged.
        ILocationManager real = ILocationManager.Stub.asInterface(ServiceManager.getService(Context.LOCATION_SERVICE));
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class, (ILocationManager) Proxy.newProxyInstance(
                ILocationManager.class.getClassLoader(), new Class<?>[]{ILocationManager.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("forwardGeocode")) {
                        return method.invoke(real, args);
                    }
                    // Case-insensitive, so "gateway of INDIA" gets the fixed address, while any
                    // other name, such as "Lalbagh", gets an empty list through the callback.
                    boolean known = ((ForwardGeocodeRequest) args[0]).getLocationName().equalsIgnoreCase(name);
                    ((IGeocodeCallback) args[1]).onResults(known ? address(lat, lng, name, "", "", "") : new ArrayList<>());
                    return null;
                }));
    }

    private static GoogleMap mapOf(FragmentActivity screen) {
        // The one-element array lets the lambda hand back the map; idle lets the callback run, and
        // the result stays null if it never does.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestHost.idle();
        return map[0];
    }

    private static StreetViewPanorama panoramaOf(StreetViewActivity screen) {
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) screen.getFragmentManager().findFragmentById(R.id.g_map_street)).getStreetViewPanoramaAsync(p -> panorama[0] = p);
        TestHost.idle();
        return panorama[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps share and returns the text handed to the chooser. */
    private static String shared(Activity screen) {
        screen.findViewById(R.id.iv_more_app).performClick();
        // The share tap must start a chooser; the text is taken from the intent it wraps.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void mapScreenShowsMyAddressAtMyPosition() {
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        // After the look-up answers with the Delhi address, the first marker and the camera sit at
        // my position, with the marker titled by the address line, and the latest dialog is no
        // longer showing.
        lookUp(screen, DELHI);
        GoogleMap map = mapOf(screen);
        Marker marker = map.markers.get(0);
        assertEquals(new LatLng(LAT, LNG), marker.getPosition());
        assertEquals("Rajpath, India Gate, New Delhi", marker.getTitle());
        assertEquals(new LatLng(LAT, LNG), map.cameraPosition.target);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchOpensStreetViewForTheTypedPlace() {
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        // This icon reveals the search bar; searching with an empty field only shows a toast.
        screen.findViewById(R.id.ic_history).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_search1).getVisibility());
        EditText search = screen.findViewById(R.id.et_search_place);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please Enter the location", ShadowToast.getTextOfLatestToast());

        search.setText("Gateway of India");
        // With network set to -1, the search shows the No Internet Connection dialog instead of
        // opening street view; with Wi-Fi, it proceeds.
        TestHost.network(-1);
        screen.findViewById(R.id.img_search).performClick();
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        TestHost.network(ConnectivityManager.TYPE_WIFI);
        screen.findViewById(R.id.img_search).performClick();
        assertEquals("Gateway of India", next(screen, StreetViewActivity.class).getIntent().getStringExtra("place_name"));
        // A successful search also clears the field.
        assertEquals("", search.getText().toString());

        search.setText("Lalbagh");
        // The keyboard's search action opens street view just as the button does, even for a name
        // the proxy does not know.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Lalbagh", next(screen, StreetViewActivity.class).getIntent().getStringExtra("place_name"));
    }

    @Test
    public void streetViewShowsTheNamedPlaceOrSaysItHasNoPanorama() {
        // The name differs in case from the known one and still finds the panorama at 18.922,
        // 72.8347, so the main layout shows and the progress dialog is closed.
        Intent intent = new Intent(TestHost.app(), StreetViewActivity.class).putExtra("place_name", "gateway of INDIA");
        StreetViewActivity screen = Robolectric.buildActivity(StreetViewActivity.class, intent).setup().get();
        StreetViewPanorama panorama = panoramaOf(screen);
        assertEquals(new LatLng(18.922, 72.8347), panorama.getLocation().position);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_main).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ly_error).getVisibility());
        assertFalse(screen.progressDialog.isShowing());

        // The map link puts the coordinates after loc: and the name, as given, in brackets; it
        // must target the Maps app package.
        screen.findViewById(R.id.img_map).performClick();
        Intent maps = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?q=loc:18.922,72.8347 (gateway of INDIA)", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());

        // Street View reports no panorama at the place.
        panorama.changeListener.onStreetViewPanoramaChange(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ly_main).getVisibility());
        // The shown name keeps only its first letter upper case: "gateway of INDIA" becomes
        // "Gateway of india".
        assertEquals("Gateway of india", text(screen, R.id.txt_placeName));
        assertEquals("Street View is not available for Gateway of india !!", text(screen, R.id.txt_error));
    }

    @Test
    public void mapScreensStreetViewButtonOpensStreetViewAtMyPosition() {
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(TestHost.app()).denyPermissions(location);
        screen.findViewById(R.id.iv_more_app).performClick();
        // The tap asks for permission, and the refusal is fed straight to
        // onRequestPermissionsResult with request code 2; after the permission request, no
        // street-view intent follows.
        screen.onRequestPermissionsResult(2, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity()); // refused: no street view
        shadowOf(TestHost.app()).grantPermissions(location);
        screen.findViewById(R.id.iv_more_app).performClick();
        // Once granted, the tap starts StreetViewActivity, built here from that intent and shown
        // at my position.
        ActivityController<StreetViewActivity> view = Robolectric.buildActivity(StreetViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        StreetViewActivity street = view.get();
        assertEquals(new LatLng(LAT, LNG), panoramaOf(street).getLocation().position);
        assertEquals(View.VISIBLE, street.findViewById(R.id.ly_main).getVisibility());

        // The phone moves: the two screens' trackers share one listener, whose fix street view
        // takes when it is back in front.
        LocationManager manager = (LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE);
        // Only one location listener is registered, although both screens track the position.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(19.076);
        fix.setLongitude(72.8777);
        shadowOf(manager).simulateLocation(fix);
        TestHost.idle();
        // The simulated fix at 19.076, 72.8777 is taken on resume, so the map link now starts with
        // those coordinates; the place name after them is not checked.
        view.pause().resume();
        street.findViewById(R.id.img_map).performClick();
        assertTrue(shadowOf(street).getNextStartedActivity().getDataString().startsWith("http://maps.google.com/maps?q=loc:19.076,72.8777 "));
    }

    @Test
    public void currentLocationScreenFromRouteFinderFillsItsFieldsAndSharesTheLink() {
        // A German default locale writes decimal commas, so the dots expected below check that the
        // fields and link do not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        // These statics are shared between tests; this test starts with both null, and the next
        // with both "0".
        NearbyPlacesHelper.currentLat = NearbyPlacesHelper.currentLong = null;
        RouteFindActivity route = Robolectric.buildActivity(RouteFindActivity.class).setup().get();
        route.findViewById(R.id.iv_more_app).performClick();
        CurrentLocationActivityNew screen = next(route, CurrentLocationActivityNew.class);
        lookUp(screen, DELHI);
        assertEquals(Arrays.asList("28.6129", "77.2295", "Rajpath, India Gate, New Delhi", "New Delhi", "Delhi", "India"),
                Arrays.asList(text(screen, R.id.txt_lat), text(screen, R.id.txt_lng), text(screen, R.id.txt_address),
                        text(screen, R.id.txt_city), text(screen, R.id.txt_state), text(screen, R.id.txt_country)));
        assertEquals(new LatLng(LAT, LNG), mapOf(screen).markers.get(0).getPosition());
        // The link gives seven decimals, so 28.6129 becomes 28.6129000, after "My Address" and a
        // blank line.
        assertEquals("My Address\n\nhttp://maps.google.com/maps?q=28.6129000,77.2295000&iwloc=A", shared(screen));
    }

    @Test
    public void currentLocationScreenFillsItsFieldsAndSharesTheLinkToWhereIAmNow() {
        Locale.setDefault(Locale.GERMANY);
        NearbyPlacesHelper.currentLat = NearbyPlacesHelper.currentLong = "0";
        // With the statics at "0" and the device placed here, the fields show 19.076 and 72.8777.
        TestHost.location(19.076, 72.8777);
        CurrentLocationActivity screen = Robolectric.buildActivity(CurrentLocationActivity.class).setup().get();
        lookUp(screen, address(19.076, 72.8777, "Dadar, Mumbai", "Mumbai", "Maharashtra", "India"));
        assertEquals(Arrays.asList("19.076", "72.8777", "Dadar, Mumbai", "Mumbai", "Maharashtra", "India"),
                Arrays.asList(text(screen, R.id.txt_lat), text(screen, R.id.txt_lng), text(screen, R.id.txt_address),
                        text(screen, R.id.txt_city), text(screen, R.id.txt_state), text(screen, R.id.txt_country)));
        // 19.076 is written as 19.0760000 in the link.
        assertEquals("My Address\n\nhttp://maps.google.com/maps?q=19.0760000,72.8777000&iwloc=A", shared(screen));
    }

    @Test
    public void noAddressShowsTheSlowConnectionDialogWhoseOkClosesTheScreen() {
        // A screen destroyed (e.g. turned) while its look-up runs shows nothing.
        for (Class<? extends Activity> type : Arrays.asList(MapActivity.class, CurrentLocationActivity.class, CurrentLocationActivityNew.class)) {
            // Each screen is built and idled so its wait dialog shows, then destroyed before its
            // look-up runs with no address. The latest dialog must still be that wait dialog, so a
            // destroyed screen opens no new one.
            ActivityController<? extends Activity> gone = Robolectric.buildActivity(type).setup();
            TestHost.idle();
            AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
            lookUp(gone.pause().stop().destroy().get(), new ArrayList<>());
            assertSame(type.getSimpleName(), wait, ShadowAlertDialog.getLatestAlertDialog());
        }
        // Finishing before it is set up, the map screen leaves on back.
        ActivityController<MapActivity> finishing = Robolectric.buildActivity(MapActivity.class);
        finishing.get().finish();
        // Calling finish before setup, then setup and back, must run without throwing.
        finishing.setup().get().onBackPressed();

        for (Class<? extends Activity> type : Arrays.asList(MapActivity.class, CurrentLocationActivity.class, CurrentLocationActivityNew.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // On a live screen, an empty answer shows the slow-connection dialog, and its positive
            // button finishes the screen. The type name is the failure message, so a failure names
            // the screen.
            lookUp(screen, new ArrayList<>());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(type.getSimpleName(), "Your Internet Connection might be Slow.", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idle();
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }
}

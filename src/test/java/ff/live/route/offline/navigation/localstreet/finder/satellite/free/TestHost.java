package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.LauncherActivity;

/**
 * The host's part for the tests and the run command: permissions, a wifi network, a location fix,
 * and the web-API stand-in server the app's three API settings point at. (Robolectric keeps a
 * Geocoder's answer per instance, so a test that needs addresses gives the app's Geocoder its own.)
 */
public final class TestHost {
    public static final double LAT = 28.6129, LNG = 77.2295;
    private static ApiServer server;

    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What a user's phone gives: permissions, wifi, a GPS fix at (LAT, LNG) in New Delhi, the API server. */
    public static void device() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        network(ConnectivityManager.TYPE_WIFI);
        location(LAT, LNG);
        // The server starts only once and stays in the static field, so later calls reuse the same
        // server and port rather than opening another.
        if (server == null) {
            server = ApiServer.start();
        }
        // All three API bases get the same address. The server tells requests apart by path, and
        // the two POST services by the field in the body.
        AppConfig.mapsApi = AppConfig.mobileInfoApi = AppConfig.dndApi = server.url();
        LauncherActivity.remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static String serverUrl() {
        return server.url();
    }

    /** A connected network of the given ConnectivityManager type, or none for -1. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any negative type, not only -1, leaves no active network.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void location(double lat, double lng) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, so the app reads (lat, lng) whichever provider it asks.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            // Without this the fix's time would stay 0, the epoch.
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(provider, fix);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s, with 20 ms sleeps between runs of the looper, so there are about
        // 500 checks before it times out.
        long end = System.currentTimeMillis() + 10000;
        // Idling first lets a condition that holds after the queued main-thread work pass without
        // any sleep.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /** The screen the given one started last, checked to be of the given class, and brought up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off the shadow's queue, so the next call sees the following start,
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

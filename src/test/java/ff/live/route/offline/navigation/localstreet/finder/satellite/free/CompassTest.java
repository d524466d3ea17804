/*
 * Drives the compass screens under Robolectric along the user's path: the menu's tile opens the
 * hub, and the hub's tiles open the six modes. TILES and MODES run in parallel, so tapping
 * TILES[i] is expected to start MODES[i]. Sensor readings are injected through the shadow of the
 * SensorManager that setUp fetches for each test. addCompassSensors must run before a mode opens;
 * the no-sensor test leaves it out so that it reaches the dialog.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.BaseCompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CameraCompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapCompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.NightCompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.NumberLocatorActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SateliteCompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SimpleCompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.Splash_MenuActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.TelescopeCompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.CompassScreen;

/** The compass hub and its six modes. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    /**
     * Hub tile ids by index: 0 standard, 1 camera, 2 map, 3 night, 4 telescope, 5 satellite. MODES
     * holds, at the same index, the activity each tile opens.
     */
    private static final int[] TILES = {R.id.ly_standard_mode, R.id.ly_camera_mode, R.id.ly_map_mode,
            R.id.ly_night_mode, R.id.ly_telescope_mode, R.id.ly_satellite_mode};
    private static final Class<?>[] MODES = {SimpleCompassActivity.class, CameraCompassActivity.class, MapCompassActivity.class,
            NightCompassActivity.class, TelescopeCompassActivity.class, SateliteCompassActivity.class};

    private SensorManager sensors;

    @Before
    public void setUp() {
        TestHost.device();
        sensors = (SensorManager) TestHost.app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The menu's compass tile, as the user reaches the hub. */
    private static CompassActivity openCompass() {
        // setup() takes the menu through create, start and resume so that its views can be
        // clicked.
        Splash_MenuActivity menu = Robolectric.buildActivity(Splash_MenuActivity.class).setup().get();
        menu.findViewById(R.id.splash_more).performClick();
        // next is given the screen that was tapped and the class expected to open; its result is
        // then used as the newly opened screen.
        return next(menu, CompassActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static BaseCompassActivity openMode(CompassActivity compass, int i) {
        compass.findViewById(TILES[i]).performClick();
        // The cast lets next return the mode typed as BaseCompassActivity, which is how every
        // entry of MODES is used.
        return next(compass, (Class<BaseCompassActivity>) MODES[i]);
    }

    private void addCompassSensors() {
        // The heading comes from one accelerometer and one magnetic-field reading. The test that
        // expects the no-sensor dialog adds neither sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /**
     * Sends one accelerometer event, then one magnetic event, to the registered listeners. The
     * sensors must have been added first, or getDefaultSensor has nothing to return.
     */
    private void feed(float[] gravity, float[] magnetic) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(gravity).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(magnetic).build());
    }

    @Test
    public void theHeadingTurnsTheDialAndShowsDegreesAndDirection() {
        addCompassSensors();
        BaseCompassActivity mode = openMode(openCompass(), 0);
        CompassScreen screen = mode.findViewById(R.id.compass_screen);
        TextView heading = mode.findViewById(R.id.txt_heading);

        // Lying flat with its top pointing west.
        feed(new float[]{0, 0, 9.81f}, new float[]{30, 0, -40});
        // With gravity along +z and a field of (30, 0, -40), the field's horizontal part points
        // along +x. North therefore lies to the device's right, so its top faces west: 270°,
        // printed with its letter.
        assertEquals("270° W", heading.getText().toString());
        assertEquals(R.id.compass_screen_lying, screen.getCurrentView().getId());
        // The dial turns by minus the heading, so that its north mark points at real north.
        assertEquals(-270f, screen.getCurrentView().getRotation(), 0.01f);

        // Standing upright, the back of the phone points east: the portrait dial shows.
        feed(new float[]{0, 9.81f, 0}, new float[]{-30, -40, 0});
        // Upright, gravity lies along +y. The field's horizontal part, x = -30, puts north on the
        // device's left, so its back faces east: 90°.
        assertEquals("90° E", heading.getText().toString());
        // Standing upright switches the shown dial from the lying one to the portrait one.
        assertEquals(R.id.compass_screen_portrait, screen.getCurrentView().getId());
        assertEquals(-90f, screen.getCurrentView().getRotation(), 0.01f);
    }

    @Test
    public void eachTileOpensItsModeAndMoreAppsOpensTheNumberLocator() {
        addCompassSensors();
        // The map and satellite modes are expected to center their camera on exactly these
        // coordinates.
        TestHost.location(19.0760, 72.8777);
        CompassActivity compass = openCompass();
        for (int i = 0; i < TILES.length; i++) {
            BaseCompassActivity mode = openMode(compass, i);
            TestHost.idle();
            // Comparing two booleans checks both ways: the crosshair is visible in the telescope
            // mode and in no other.
            assertEquals(mode instanceof TelescopeCompassActivity,
                    mode.findViewById(R.id.fl_crosshair).getVisibility() == View.VISIBLE);
            if (mode instanceof NightCompassActivity) {
                // Only the night mode is checked for a black background and dark red (139, 0, 0)
                // heading text.
                assertEquals(Color.BLACK, ((ColorDrawable) mode.findViewById(R.id.ly_compass_root).getBackground()).getColor());
                assertEquals(Color.rgb(139, 0, 0), mode.headingText.getCurrentTextColor());
            }
            SupportMapFragment mapFragment = (SupportMapFragment) mode.getSupportFragmentManager().findFragmentById(R.id.fl_preview);
            // Both ways again: the preview frame holds a map fragment in the map and satellite
            // modes only.
            assertEquals(mode instanceof MapCompassActivity || mode instanceof SateliteCompassActivity, mapFragment != null);
            if (mapFragment != null) {
                // A one-element array, because the lambda can only write through an effectively
                // final variable. The idle below lets the callback fill it before it is read.
                GoogleMap[] map = new GoogleMap[1];
                mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
                TestHost.idle();
                // The satellite mode uses the satellite map type and the map mode the normal one.
                assertEquals(mode instanceof SateliteCompassActivity ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL, map[0].getMapType());
                LatLng target = map[0].getCameraPosition().target;
                assertEquals(19.0760, target.latitude, 1e-6);
                assertEquals(72.8777, target.longitude, 1e-6);
            }
        }
        compass.findViewById(R.id.iv_more_app).performClick();
        next(compass, NumberLocatorActivity.class);
    }

    @Test
    public void aGrantOpensTheModeThatWasTapped() {
        // All three permissions start out denied, so each tile past the standard one is expected
        // to ask before its mode opens.
        shadowOf(TestHost.app()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Starts at 1 and covers the five modes expected to ask for a permission, each from a
        // fresh hub.
        for (int i = 1; i < TILES.length; i++) {
            CompassActivity compass = openCompass();
            compass.findViewById(TILES[i]).performClick();
            // The tap only asks (the system's permission screen), the mode waits for the answer.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(compass).getNextStartedActivity().getAction());
            // Nothing else has been started: the mode itself has not opened yet.
            assertNull(shadowOf(compass).getNextStartedActivity());
            ShadowActivity.PermissionsRequest request = shadowOf(compass).getLastRequestedPermission();
            // CAMERA comes first for camera (1), night (3) and telescope (4); map (2) and
            // satellite (5) ask for something else first.
            assertEquals(i == 1 || i == 3 || i == 4, request.requestedPermissions[0].equals(Manifest.permission.CAMERA));
            int[] denied = new int[request.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            // The refusal carries the same request code and permissions, each marked denied.
            compass.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            assertNull(shadowOf(compass).getNextStartedActivity()); // a refusal opens nothing
            // The permissions are granted in the shadow before the granted result arrives, so any
            // check made while handling that result passes too.
            shadowOf(TestHost.app()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            compass.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            // Only the granted result starts the mode that was tapped.
            assertEquals(MODES[i].getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
            // Denied again, so that the next iteration's tile has to ask anew.
            shadowOf(TestHost.app()).denyPermissions(request.requestedPermissions);
        }
    }

    @Test
    public void withoutACompassSensorTheDialogsOkClosesTheMode() {
        // No sensors are added here, so the sensor manager offers no compass.
        CompassActivity compass = openCompass();
        for (int i : new int[]{2, 5}) { // map (MapCompassErrorDialogListener), satellite (CompassFinishListener)
            BaseCompassActivity mode = openMode(compass, i);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Sorry, this device has no compass sensor.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The mode stays open while the dialog waits for an answer.
            assertFalse(mode.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idle();
            assertFalse(dialog.isShowing());
            // Pressing OK both dismisses the dialog and finishes the mode.
            assertTrue(mode.isFinishing());
        }
    }
}

package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.model.LocationTracker;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.CompassScreen;

/**
 * The compass the six modes share: the dial of CompassScreen turns with the heading from the
 * accelerometer and the magnetic sensor, and the heading shows in degrees and direction, e.g.
 * "90° E". A mode only adds what lies behind the dial (camera picture or map) or its colours.
 */
public abstract class BaseCompassActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Eight compass points 45° apart, clockwise from north; the index is round(degrees / 45) mod
     * 8.
     */
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    public BaseCompassActivity activity;
    public CompassScreen compassScreen;
    public TextView titleText, headingText;
    public FrameLayout previewLayout;
    public CompassListener compassListener;
    /**
     * Set only while the preview surface exists; null after release or if opening failed.
     */
    private Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_mode);
        // Kept so the map callback can hand this activity to LocationTracker.
        activity = this;
        compassScreen = findViewById(R.id.compass_screen);
        titleText = findViewById(R.id.txt_title);
        headingText = findViewById(R.id.txt_heading);
        previewLayout = findViewById(R.id.fl_preview);
        ImageButton backButton = findViewById(R.id.ibtn_back);
        backButton.setOnClickListener(this);
        // Created here, where its "no compass" dialog may already show; registration waits for
        // onResume.
        compassListener = new CompassListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        compassListener.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sensors are released on pause and registered again in onResume, so they only run while
        // the screen is visible.
        compassListener.sensorManager.unregisterListener(compassListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * OK of the "no compass" dialog: closes the screen.
     */
    DialogInterface.OnClickListener errorDialogListener(CompassListener compassListener) {
        return new CompassFinishListener(compassListener);
    }

    /**
     * Shows the portrait view while the phone stands upright, else the lying one, and turns it so
     * its needle points north.
     */
    public void showHeading(int degrees, boolean upright) {
        // Switches only when the shown view disagrees with upright, so steady readings never flip
        // it.
        if (upright != (compassScreen.getCurrentView().getId() == compassScreen.getPortraitViewId())) {
            compassScreen.showNext();
        }
        // The dial turns against the heading: facing 90° turns it back by 90°, so its needle stays
        // on north.
        compassScreen.getCurrentView().setRotation(-degrees);
        // Example: 100° gives 100/45 = 2.2, which rounds to 2, "E"; 350° gives 7.8, which rounds
        // to 8, and % 8 wraps it back to "N".
        headingText.setText(degrees + "° " + DIRECTIONS[Math.round(degrees / 45f) % 8]);
    }

    /**
     * Camera and telescope modes: the back camera's picture behind the dial.
     */
    public void showCameraPreview() {
        // The dial is partly transparent so the picture behind it shows through.
        compassScreen.setAlpha(0.6f);
        SurfaceView surfaceView = new SurfaceView(this);
        previewLayout.addView(surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    camera = Camera.open();
                    // The camera picture is turned 90° to sit upright in the portrait layout.
                    camera.setDisplayOrientation(90);
                    // The surface is attached before startPreview, since the preview needs
                    // somewhere to draw.
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (Exception e) {
                    // No camera, or busy or not allowed: the compass works on without the picture.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // This is skipped when opening failed; clearing the field lets a new surface open
                // the camera again.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
    }

    /**
     * Map and satellite modes: the map at the current position behind the dial.
     */
    public void showMap(final int mapType) {
        compassScreen.setAlpha(0.6f);
        SupportMapFragment mapFragment = new SupportMapFragment();
        // The map goes into fl_preview, which sits behind the dial; the commit is asynchronous,
        // and the map arrives later through getMapAsync.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_preview, mapFragment).commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The tracker is created before its static getters are read just below.
                new LocationTracker(activity);
                CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
                cameraBuilder.target(new LatLng(LocationTracker.getLatitude(), LocationTracker.getLongitude()));
                // A zoom of 15 shows the streets around the current position.
                cameraBuilder.zoom(15.0F);
                // mapType is one of GoogleMap's MAP_TYPE constants, such as MAP_TYPE_NORMAL or
                // MAP_TYPE_SATELLITE.
                googleMap.setMapType(mapType);
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraBuilder.build()));
            }
        });
    }

    /**
     * The sensor listener: the heading from the accelerometer and the magnetic sensor. Without
     * either sensor a dialog says so, and its OK closes the screen.
     */
    static class CompassListener implements SensorEventListener {

        final BaseCompassActivity activity;
        final SensorManager sensorManager;
        final Sensor accelerometer, magnetometer;
        /**
         * The last reading of each sensor; null until that sensor has sent one.
         */
        float[] gravity, geomagnetic;

        CompassListener(BaseCompassActivity activity) {
            this.activity = activity;
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // The dialog cannot be cancelled, so its OK is the only way out, and it closes the
            // screen.
            if (accelerometer == null || magnetometer == null) {
                new AlertDialog.Builder(activity)
                        .setMessage("Sorry, this device has no compass sensor.")
                        .setCancelable(false)
                        .setPositiveButton("OK", activity.errorDialogListener(this))
                        .show();
            }
        }

        void register() {
            // Without both sensors nothing is registered, so onSensorChanged never runs.
            if (accelerometer != null && magnetometer != null) {
                // The UI delay rate is enough for a dial and uses fewer readings than faster
                // rates.
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The values are cloned because the system may reuse the event and its array for
                // later readings.
                gravity = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone();
            }
            float[] rotation = new float[9];
            // A heading needs one reading from each sensor; getRotationMatrix returns false when
            // the readings give no usable matrix, such as in free fall.
            if (gravity == null || geomagnetic == null
                    || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                return;
            }
            // Upright: gravity lies more along the screen than across it (tilted past 45°); the
            // heading is then where the back of the phone points.
            boolean upright = Math.abs(gravity[2]) < Math.hypot(gravity[0], gravity[1]);
            if (upright) {
                float[] remapped = new float[9];
                // Without the remap, the azimuth from getOrientation grows unstable as the phone
                // nears vertical.
                SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
                rotation = remapped;
            }
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // Azimuth comes in radians from -π to π; adding 360 and taking % 360 maps it to 0–359,
            // so -90° becomes 270°.
            activity.showHeading((Math.round((float) Math.toDegrees(orientation[0])) + 360) % 360, upright);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}

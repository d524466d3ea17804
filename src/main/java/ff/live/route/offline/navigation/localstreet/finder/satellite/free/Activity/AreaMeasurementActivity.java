/*
 * Shows four tiles for measuring area and distance, and starts the screen that each tile leads to.
 * A tap stores the tile's key in pendingAction and checks location permission. The two map tiles
 * also need a mobile or Wi-Fi connection first. If every check passes, the matching open method
 * sets AppState.mode and starts its activity. When permission is missing, a request goes out and
 * the tap ends there. onRequestPermissionsResult then reads pendingAction and finishes the same
 * tile's action once the permission is granted.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;

/**
 * Acts as the single click listener for the back button and all four tiles, and onClick tells them
 * apart by view id.
 */
public class AreaMeasurementActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set to this in onCreate before any listener is attached, and used as the Context by the
     * click, permission and open methods.
     */
    public AreaMeasurementActivity activity;
    private final String TAG = AreaMeasurementActivity.class.getSimpleName();
    private ImageButton backButton;
    private LinearLayout myAreaLayout, myDistanceLayout, areaLayout, distanceLayout;
    String pendingLabel = "";
    String pendingTitle = "";
    private DatabaseHelper helper;
    /**
     * Key of the last tapped tile, spelled like its view id. It stays empty until a tile is
     * tapped, and any key the permission result does not know makes that result do nothing.
     */
    private String pendingAction = "";

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ibtn_back:
                onBackPressed();
                break;
            // The own-distance and own-area tiles need only permission, not a connection.
            case R.id.ly_my_distance:
                // Recorded before the permission check so that, if a permission dialog appears,
                // the result callback knows which screen to open.
                pendingAction = "ly_my_distance";

                if (checkLocationPermission()) {

                    openMyDistance();
                }

                break;
            case R.id.ly_area:
                pendingAction = "ly_area";
                // Without a connection the map does not open.
                if (NetworkUtils.isMobileConnected(activity) || NetworkUtils.isWifiConnected(activity)) {

                    if (checkLocationPermission()) {

                        openAreaMap();
                    }
                    break;
                }
                break;

            case R.id.ly_distance:
                pendingAction = "ly_distance";
                // Offline, the tap only records pendingAction and opens nothing.
                if (NetworkUtils.isMobileConnected(activity) || NetworkUtils.isWifiConnected(activity)) {

                    if (checkLocationPermission()) {
                        openDistanceMap();
                    }
                    break;
                }
                break;

            case R.id.ly_my_area:
                pendingAction = "ly_my_area";

                if (checkLocationPermission()) {

                    openMyArea();
                }

                break;
        }

    }

    /**
     * Returns true when at least one of coarse or fine location is granted. Only when both are
     * missing does it ask for both, with request code 2, and return false so the caller opens
     * nothing yet. For example, with coarse granted and fine refused the first test fails and the
     * method returns true without asking.
     */
    private boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    2);
            return false;
        }
        return true;
    }

    private void openMyArea() {
        // AppState.mode values are 4 for My Area, 3 for My Distance, 2 for the area map and 1
        // for the distance map. Both map modes start the same MapsActivity, so it must read this
        // value to tell them apart.
        AppState.mode = 4;
        startActivity(new Intent(activity, MyAreaActivity.class));
    }

    private void openMyDistance() {
        AppState.mode = 3;
        startActivity(new Intent(activity, MyDistanceActivity.class));
    }

    private void openAreaMap() {
        AppState.mode = 2;
        startActivity(new Intent(activity, MapsActivity.class));
    }

    private void openDistanceMap() {
        AppState.mode = 1;
        startActivity(new Intent(activity, MapsActivity.class));
    }
    /**
     * Chooses what to do by pendingAction, not by requestCode. Only grantResults[0] decides, which
     * is the coarse-location entry in the order the request used, so a grant there goes ahead even
     * if fine location was refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // An empty result can arrive when the request is interrupted. It is ignored, so no screen
        // opens; nor does one after a refusal.
        if (permissions.length == 0 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // pendingAction tells which tile asked.
        switch (pendingAction) {
            case "ly_distance":
                // The map tiles check the connection again because it may have dropped while the
                // dialog was open. Offline they call NetworkUtils.showPermissionDenied instead of
                // opening anything. If NetworkUtils still reports no permission, they ask again
                // through NetworkUtils.requestLocationPermission.
                if (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity)) {
                    if (NetworkUtils.isLocationPermissionGranted(activity)) {
                        openDistanceMap();
                    } else {
                        NetworkUtils.requestLocationPermission(activity);
                    }
                } else {
                    NetworkUtils.showPermissionDenied(activity);
                }
                break;
            case "ly_area":
                if (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity)) {
                    if (NetworkUtils.isLocationPermissionGranted(activity)) {
                        openAreaMap();
                    } else {
                        NetworkUtils.requestLocationPermission(activity);
                    }
                } else {
                    NetworkUtils.showPermissionDenied(activity);
                }
                break;
            case "ly_my_area":
                // Own area and own distance open straight away with no connection check, the same
                // as in onClick.
                openMyArea();
                break;
            case "ly_my_distance":
                openMyDistance();
                break;
            default:
                return;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_measurement);
        showFacebookNative(this,(FrameLayout) findViewById(R.id.fb_Native));

        activity = AreaMeasurementActivity.this;

        helper = new DatabaseHelper(activity);

        backButton = findViewById(R.id.ibtn_back);
        myAreaLayout = findViewById(R.id.ly_my_area);
        myDistanceLayout = findViewById(R.id.ly_my_distance);
        areaLayout = findViewById(R.id.ly_area);
        distanceLayout = findViewById(R.id.ly_distance);
        blastImage = findViewById(R.id.iv_blast);
        // The listeners are attached only after activity is set, because onClick passes activity
        // to NetworkUtils and to the permission calls.
        backButton.setOnClickListener(this);
        myAreaLayout.setOnClickListener(this);
        myDistanceLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public ImageView blastImage;

}

/*
 * Presents a menu of compass modes and opens the activity for the tapped one, checking the camera
 * or location permission first where a mode needs it. When a permission is missing, the tap only
 * starts a request. onRequestPermissionsResult then sends the result back into the same opening
 * path under the mode's request code. An interstitial ad is created only when the remote config
 * flag allows it, is loaded at creation, and is loaded again whenever it is closed. Every launch
 * except "more apps" starts the mode's activity first and then shows the ad if one is ready.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.Manifest;
import android.app.ProgressDialog;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.LauncherActivity;

public class CompassActivity extends BaseActivity implements View.OnClickListener {

    private String tag = CompassActivity.class.getSimpleName();

    private ImageButton backButton;
    private LinearLayout standardModeLayout, cameraModeLayout, mapModeLayout, telescopeModeLayout, satelliteModeLayout, nightModeLayout;
    /**
     * Holds this activity as the Context for intents and permission calls; it is assigned before
     * any click listener is attached, so onClick never sees it unset.
     */
    private CompassActivity context;
    public ImageView moreAppView;
    private ImageView blastView;
    private ProgressDialog progressDialog;

    /**
     * Stays null when the remote config flag is off; loadInterstitialAd and showInterstitialAd
     * both check for null, so the screen works without ads.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        showFacebookNativeBanner(this, (FrameLayout) findViewById(R.id.fb_Native_banner));

        if (LauncherActivity.remoteConfig.getBoolean("is_start_admobinter")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(LauncherActivity.remoteConfig.getString("compass_admob_inter"));
            // Closing an ad requests the next one, so a later mode launch can show a fresh ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdOpened() {

                }
            });
            // The first request is made at creation so that an ad may already be loaded by the
            // first tap.
            loadInterstitialAd();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading Please Wait....");
        context = this;

        backButton = findViewById(R.id.ibtn_back);
        standardModeLayout = findViewById(R.id.ly_standard_mode);
        cameraModeLayout = findViewById(R.id.ly_camera_mode);
        mapModeLayout = findViewById(R.id.ly_map_mode);
        telescopeModeLayout = findViewById(R.id.ly_telescope_mode);
        satelliteModeLayout = findViewById(R.id.ly_satellite_mode);

        nightModeLayout = findViewById(R.id.ly_night_mode);
        moreAppView = findViewById(R.id.iv_more_app);
        blastView = findViewById(R.id.iv_blast);

        backButton.setOnClickListener(this);
        standardModeLayout.setOnClickListener(this);
        cameraModeLayout.setOnClickListener(this);
        mapModeLayout.setOnClickListener(this);
        telescopeModeLayout.setOnClickListener(this);
        satelliteModeLayout.setOnClickListener(this);
        nightModeLayout.setOnClickListener(this);
        moreAppView.setOnClickListener(this);

    }

    /**
     * A request is made only when no ad is loaded yet, so a repeated call never replaces an ad
     * that is ready.
     */
    final void loadInterstitialAd() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * When no ad is loaded this does nothing, and the mode that was just started opens without an
     * ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty result array means the request was cut short, and a refusal opens nothing
        // either (the first permission asked, camera or coarse location, is the one a mode needs).
        if (permissions.length == 0 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each mode asks under its own code, so the result opens the mode that was tapped:
        // 1 camera, 2 map, 3 night, 4 telescope, 5 satellite. The two location modes go through
        // their tiles again, which also check that location is on.
        if (requestCode == 1) {
            openCameraCompass();
        } else if (requestCode == 2) {
            onClick(mapModeLayout);
        } else if (requestCode == 3) {
            openCompass(NightCompassActivity.class);
        } else if (requestCode == 4) {
            openCompass(TelescopeCompassActivity.class);
        } else if (requestCode == 5) {
            onClick(satelliteModeLayout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        // Standard mode needs no permission. Camera, night and telescope need the camera. Map and
        // satellite need location access and also an enabled provider.
        switch (view.getId()) {
            case R.id.iv_more_app:
                startActivity(new Intent(context, NumberLocatorActivity.class));

                break;
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.ly_standard_mode:
                startActivity(new Intent(context, SimpleCompassActivity.class));
                showInterstitialAd();

                break;
            case R.id.ly_camera_mode:
                // On a missing permission the request starts and nothing opens yet; a later grant
                // arrives with code 1 and opens the camera compass.
                if (checkCameraPermission(1)) {
                    openCameraCompass();
                }

                break;
            case R.id.ly_map_mode:
                // A return rather than a break, because a request has just been started; a grant
                // under code 2 re-runs this case.
                if (!checkLocationPermission(2))
                    return;
                // GPS or the network provider must be on, and location must be enabled; otherwise
                // the tap opens nothing and shows no prompt.
                if ((NetworkUtils.isGpsEnabled(context) || NetworkUtils.isNetworkEnabled(context)) && NetworkUtils.isLocationEnabled(context)) {
                    openMapCompass();
                }

                break;
            case R.id.ly_night_mode:
                if (checkCameraPermission(3)) {

                    Intent intent = new Intent(context, NightCompassActivity.class);
                    startActivity(intent);
                    showInterstitialAd();
                }

                break;
            case R.id.ly_telescope_mode:

                // Code 4 lets a later grant open TelescopeCompassActivity directly through
                // openCompass.
                if (checkCameraPermission(4)) {
                    startActivity(new Intent(context, TelescopeCompassActivity.class));
                    showInterstitialAd();
                }

                break;
            case R.id.ly_satellite_mode:
                if (!checkLocationPermission(5))
                    return;
                // The same location-state rule as map mode; after a grant under code 5 it is
                // checked again here.
                if ((NetworkUtils.isGpsEnabled(context) || NetworkUtils.isNetworkEnabled(context)) && NetworkUtils.isLocationEnabled(context)) {
                    startActivity(new Intent(context, SateliteCompassActivity.class));
                    showInterstitialAd();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    private void openCameraCompass() {
        startActivity(new Intent(context, CameraCompassActivity.class));
        showInterstitialAd();

    }

    /**
     * This is the shared launch-then-ad path that the permission callback uses for night and
     * telescope mode.
     */
    private void openCompass(Class<?> mode) {
        startActivity(new Intent(context, mode));
        showInterstitialAd();
    }

    /**
     * For example, tapping telescope without the camera permission calls this with 4 and returns
     * false; if the user then allows it, the result under code 4 opens the telescope compass.
     */
    private boolean checkCameraPermission(int requestCode) {
        // A granted permission returns true; anything else starts a permission request with the
        // tapped mode's code.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA}, requestCode
            );
        }
        return false;
    }

    /**
     * A false return does not mean refusal: it only means a request is now pending and its answer
     * will arrive in onRequestPermissionsResult.
     */
    private boolean checkLocationPermission(int requestCode) {
        // Either coarse or fine location is enough; both are requested together under the tapped
        // mode's code.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(
                    context,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    requestCode
            );
        }
        return false;
    }

    private void openMapCompass() {
        startActivity(new Intent(context, MapCompassActivity.class));
        showInterstitialAd();

    }

}

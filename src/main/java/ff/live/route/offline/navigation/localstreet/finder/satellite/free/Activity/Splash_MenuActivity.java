/*
 * Runs the menu screen whose four tiles open the app's feature screens, alongside an interstitial
 * and a native ad that remote config can switch on. A tap stores its tile in selectedKey. The
 * route and voice tiles then need storage and location permissions; when any is missing, the flow
 * resumes in onRequestPermissionsResult, which checks GPS and network before opening the screen.
 * onActivityResult runs a similar check keyed on the same selectedKey. The interstitial is built
 * and loaded once in onCreate, shown just after a screen is started, and reloaded by its listener
 * after each close.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.ActivityHolder;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.PrefsHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.LauncherActivity;

public class Splash_MenuActivity
        extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "Splash_MenuActivity";
    /**
     * Alias of this activity, assigned in onCreate after the ad setup. Permission checks, network
     * checks and dialogs all read it, so it is null until onCreate reaches that assignment.
     */
    Activity activity;
    private RelativeLayout albumsLayout;
    private RelativeLayout cameraLayout;
    private RelativeLayout galleryLayout;
    /**
     * Stays null when the remote flag is_start_admobinter is false, which turns both
     * loadInterstitialAd and showInterstitialAd into no-ops.
     */
    private InterstitialAd interstitialAd;
    private RelativeLayout moreLayout;
    private String pendingAction = "";
    private FirebaseAnalytics analytics;
    /**
     * Key of the last tapped tile, set in onClick before any permission request so both result
     * callbacks know which screen to continue to. While it is still empty, neither switch matches
     * and nothing opens.
     */
    private String selectedKey = "";
    /**
     * Returns true only when storage write, storage read, coarse location and fine location are
     * all granted. If any one is missing, it asks for all four together under request code 1 and
     * returns false. The caller then opens nothing now, and the flow resumes in
     * onRequestPermissionsResult. For example, if only fine location is denied, the three granted
     * ones are still listed in the request.
     */
    private boolean checkPermissions() {
        if ((ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this.activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            Log.e("return", "false");
            return false;
        }
        Log.e("return", "true");
        return true;
    }

    /**
     * Loads only when an interstitial exists and is not loaded yet. It must be loaded before
     * showInterstitialAd shows anything, so calling this twice does not request a second ad.
     */
    final void loadInterstitialAd() {
        if ((interstitialAd != null) && (!interstitialAd.isLoaded())) {
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
        }
    }

    /**
     * Does nothing when no interstitial was created (remote config flag off) or when it is not
     * loaded. So opening a screen never waits on an ad.
     */
    private void showInterstitialAd() {
        if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
            interstitialAd.show();
        }
    }

    /**
     * Starts the route screen with a slide transition, then shows a loaded interstitial over it.
     * Reached from a tap with permissions granted, and from the permission-result path, including
     * the OK button of its GPS and network alerts.
     */
    public final void openRouteFind() {
        Intent intent = new Intent(activity, RouteFindActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        showInterstitialAd();
    }

    /**
     * Same flow as openRouteFind, but for the voice navigation screen and with no
     * overridePendingTransition, so the system default animation is used.
     */
    public final void openVoiceNavigation() {
        Intent intent = new Intent(activity, VoiceNavigationActivity.class);
        startActivity(intent);
        showInterstitialAd();
    }

    /**
     * Acts only on request code 1 with RESULT_OK and branches on selectedKey from the last tap.
     * Every branch of each case returns or ends the last case, so no case falls through into the
     * next.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "EditActivity onActivityResult");
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent;
                switch (selectedKey) {
                    case "splash_camera":
                        // For the route tile, the GPS alert's OK button still opens
                        // RouteFindActivity, so the alert informs the user but does not block the
                        // screen.
                        if (!NetworkUtils.isGpsEnabled(activity)) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                            alert.setTitle("GPS Setting");
                            alert.setMessage("Please Enable GPS");
                            alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(activity, RouteFindActivity.class));
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            });
                            alert.show();
                            return;
                        } else {
                            // Either a network connection or internet reachability is enough to go
                            // on; the internet alert appears only when both report false.
                            if ((NetworkUtils.isNetworkAvailable(activity)) || (NetworkUtils.isInternetAvailable(activity))) {
                                // These two checks query again the conditions just tested, so the
                                // screen opens only if GPS and connectivity still hold at this
                                // moment.
                                if (!NetworkUtils.isGpsEnabled(activity)) {
                                    return;
                                }
                                if ((!NetworkUtils.isNetworkAvailable(activity)) && (!NetworkUtils.isInternetAvailable(activity))) {
                                    return;
                                }
                                pendingAction = "splash_camera";
                                startActivity(new Intent(activity, RouteFindActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                return;
                            } else {
                                // This alert's OK also opens RouteFindActivity, so without a
                                // connection the user still reaches the route screen after
                                // dismissing it.
                                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                                alert.setTitle(R.string.app_name);
                                alert.setMessage("Please Check Internet Settings");
                                alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        startActivity(new Intent(activity, RouteFindActivity.class));

                                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                    }
                                });
                                alert.show();
                                return;
                            }
                        }
                    // Mirrors the route case step for step, with VoiceNavigationActivity as the
                    // target of the success path and of each alert's OK button.
                    case "splash_gallery":
                        if (!NetworkUtils.isGpsEnabled(activity)) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            alert.setTitle("GPS Setting");
                            alert.setMessage("Please Enable GPS");
                            alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(activity, VoiceNavigationActivity.class));
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            });
                            alert.show();
                            return;
                        } else {
                            if ((NetworkUtils.isNetworkAvailable(activity)) || (NetworkUtils.isInternetAvailable(activity))) {
                                if (!NetworkUtils.isGpsEnabled(activity)) {
                                    return;
                                }
                                if ((!NetworkUtils.isNetworkAvailable(activity)) && (!NetworkUtils.isInternetAvailable(activity))) {
                                    return;
                                }
                                pendingAction = "splash_gallery";
                                startActivity(new Intent(activity, VoiceNavigationActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                return;
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                                alert.setTitle(R.string.app_name);
                                alert.setMessage("Please Check Internet Settings");
                                alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        startActivity(new Intent(activity, VoiceNavigationActivity.class));
                                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                    }
                                });
                                alert.show();
                                return;
                            }
                        }
                    // Unlike the other tiles, this case is gated by AppState.isEnabled: when that
                    // returns false, every GPS and network check is skipped and
                    // CurrentLocationActivity opens directly.
                    case "splash_more":
                        if (!AppState.isEnabled(activity)) {
                            intent = new Intent(this, CurrentLocationActivity.class);
                        } else {
                            // With the gate on and GPS off, NetworkUtils.requestGps is called and
                            // no screen opens from this pass.
                            if (!NetworkUtils.isGpsEnabled(activity)) {
                                NetworkUtils.requestGps(activity);
                                return;
                            }
                            if ((NetworkUtils.isNetworkAvailable(activity)) || (NetworkUtils.isInternetAvailable(activity))) {
                                if (!NetworkUtils.isGpsEnabled(activity)) {
                                    return;
                                }
                                if ((!NetworkUtils.isNetworkAvailable(activity)) && (!NetworkUtils.isInternetAvailable(activity))) {
                                    return;
                                }
                                pendingAction = "splash_more";
                                // ActivityHolder is constructed with this screen and triggered
                                // before the intent is built, the same pairing the area tile uses
                                // in onClick.
                                new ActivityHolder(this);
                                ActivityHolder.trigger();
                                intent = new Intent(this, CurrentLocationActivity.class);
                            } else {
                                // With no network the dialog says so and no screen opens.
                                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                                alert.setTitle(R.string.app_name);
                                alert.setMessage("Please Check Internet Connection");
                                alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alert.show();
                                return;
                            }
                        }
                        // Both ways into this point have assigned intent. It starts without
                        // overridePendingTransition, unlike the other tiles here.
                        startActivity(intent);
                        return;
                    // As the last case, its branches need no return. Both the GPS alert and the
                    // internet alert open CategoriesActivity when OK is pressed.
                    case "splash_albums":
                        if (!NetworkUtils.isGpsEnabled(activity)) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);

                            alert.setTitle("GPS Setting");
                            alert.setMessage("Please Enable GPS");
                            alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(activity, CategoriesActivity.class));
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            });
                            alert.show();
                            return;
                        } else if ((NetworkUtils.isNetworkAvailable(activity)) || (NetworkUtils.isInternetAvailable(activity))) {
                            if (!NetworkUtils.isGpsEnabled(activity)) {
                                return;
                            }
                            if ((!NetworkUtils.isNetworkAvailable(activity)) && (!NetworkUtils.isInternetAvailable(activity))) {
                                return;
                            }
                            pendingAction = "splash_albums";
                            startActivity(new Intent(activity, CategoriesActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            alert.setTitle(R.string.app_name);
                            alert.setMessage("Please Check Internet Settings");
                            alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(activity, CategoriesActivity.class));
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            });
                            alert.show();
                        }
                }
            }
        }
    }

    /**
     * Stores the tapped tile in selectedKey first, because the permission and activity result
     * callbacks read it later. Only the route and voice tiles go through checkPermissions. The
     * area and compass tiles open their screens at once and then show a loaded interstitial. Any
     * other id is ignored apart from the log line.
     */
    @Override
    public void onClick(View view) {
        Log.e("ViewName", String.valueOf(view.getId()));
        switch (view.getId()) {
            case R.id.splash_camera:
                selectedKey = "splash_camera";
                // When permissions are missing, checkPermissions has already sent the request and
                // returns false, so openRouteFind runs later from onRequestPermissionsResult
                // instead.
                if (checkPermissions()) {
                    openRouteFind();
                }
                break;
            case R.id.splash_gallery:
                selectedKey = "splash_gallery";
                if (checkPermissions()) {
                    openVoiceNavigation();
                }
                break;
            case R.id.splash_albums:
                selectedKey = "splash_albums";
                // Opens AreaMeasurementActivity with no permission, GPS or network check, after
                // constructing and triggering ActivityHolder.
                new ActivityHolder(this);
                ActivityHolder.trigger();
                startActivity(new Intent(this, AreaMeasurementActivity.class));
                showInterstitialAd();
                break;
            case R.id.splash_more:
                selectedKey = "splash_more";
                startActivity(new Intent(activity, CompassActivity.class));
                showInterstitialAd();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_menu_splash);

        // The interstitial exists only when the remote flag is on, and its ad unit id also comes
        // from remote config. The listener reloads the ad after each close, so one instance serves
        // for the whole life of this screen. It uses this directly, since the activity alias is
        // not yet assigned here.
        if (LauncherActivity.remoteConfig.getBoolean("is_start_admobinter")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(LauncherActivity.remoteConfig.getString("splashmenu_admob_inter"));
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            loadInterstitialAd();
        }

        // The container is looked up whether or not the flag is set. When is_fb_native is on, the
        // container and the ad are handed to NativeAdCallback, which is registered before loadAd
        // is called.
        FrameLayout adContainer = findViewById(R.id.fb_Native);
        if (LauncherActivity.remoteConfig.getBoolean("is_fb_native")) {
            NativeAd nativeAdFb = new NativeAd(this, LauncherActivity.remoteConfig.getString("fb_native"));
            NativeAdCallback adListener = new NativeAdCallback(adContainer, nativeAdFb);
            nativeAdFb.setAdListener(adListener);
            nativeAdFb.loadAd();
        }

        // Counts creations of this screen, capped at 10: a stored 9 becomes 10, while a stored 10
        // or more is left unchanged, so this code never raises it past the cap.
        int loopCount = PrefsHelper.getInt(this, "prf_key_count_user_exits");
        if (loopCount < 10) {
            PrefsHelper.putInt(this, "prf_key_count_user_exits", loopCount + 1);
        }
        // Assigned after the ad setup but before any click listener is attached, so every click
        // and result callback finds it set.
        this.activity = this;
        // Each of these ids must be a RelativeLayout in activity_menu_splash, or the cast throws.
        // All four views share this activity as their click listener.
        cameraLayout = ((RelativeLayout) findViewById(R.id.splash_camera));
        galleryLayout = ((RelativeLayout) findViewById(R.id.splash_gallery));
        albumsLayout = ((RelativeLayout) findViewById(R.id.splash_albums));
        moreLayout = ((RelativeLayout) findViewById(R.id.splash_more));

        Log.e("TAG", "Image " + AppConfig.firstImage + " ---0--- " + AppConfig.secondImage);
        // Missing images only produce a log line; onCreate carries on either way.
        if (AppConfig.secondImage == null || AppConfig.firstImage == null) {
            Log.e("Here", "Here we have not loaded the ads");
        }
        new ActivityHolder(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        albumsLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // The default display size in pixels is written into static AppConfig fields each time
        // this screen is created, so a recreation refreshes them.
        Display display = getWindow().getWindowManager().getDefaultDisplay();


        AppConfig.screenHeight = display.getHeight();
        AppConfig.screenWidth = display.getWidth();

        // Each creation of the menu resets showface to the string false and removes any saved
        // background_image entry.
        PrefsHelper.putString(this, "showface", "false");

        PrefsHelper.remove(this, "background_image");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the permission request was cancelled, and a denied location
        // leaves the tile's screen without its fix, so either way the pending action is dropped.
        if ((permissions.length == 0) || (grantResults.length <= 0) || !NetworkUtils.isLocationPermissionGranted(activity)) {
            // Only location is tested here; the storage entries in grantResults are not read, so a
            // denied storage permission alone does not stop the flow.
            return;
        }
        // After a permission result, GPS and network are checked before continuing.
        if (requestCode == 1) {
            // This switch handles only the route and voice tiles, the two that call
            // checkPermissions. The alerts' OK buttons call the same open methods, so the
            // interstitial is shown after those too.
            switch (selectedKey) {
                case "splash_camera":
                    if (!NetworkUtils.isGpsEnabled(this.activity)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("GPS Setting");
                        alert.setMessage("Please Enable GPS");
                        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                openRouteFind();
                            }
                        });
                        alert.show();
                        return;
                    } else {
                        // As in onActivityResult, either connectivity check is enough, and the
                        // nested checks repeat those conditions before openRouteFind runs.
                        if ((NetworkUtils.isNetworkAvailable(this.activity)) || (NetworkUtils.isInternetAvailable(this.activity))) {
                            if (!NetworkUtils.isGpsEnabled(activity)) {
                                return;
                            }
                            if ((!NetworkUtils.isNetworkAvailable(activity)) && (!NetworkUtils.isInternetAvailable(activity))) {
                                return;
                            }
                            openRouteFind();
                            return;
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            alert.setTitle(R.string.app_name);
                            alert.setMessage("Please Check Internet Settings");
                            alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    openRouteFind();
                                }
                            });
                            alert.show();
                            return;
                        }
                    }
                // Same sequence as the route case, but with openVoiceNavigation. As the last case,
                // its success path needs no return and simply leaves the switch.
                case "splash_gallery":
                    if (!NetworkUtils.isGpsEnabled(activity)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("GPS Setting");
                        alert.setMessage("Please Enable GPS");
                        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                openVoiceNavigation();
                            }
                        });
                        alert.show();
                        return;
                    } else {
                        if ((NetworkUtils.isNetworkAvailable(activity)) || (NetworkUtils.isInternetAvailable(activity))) {
                            if (!NetworkUtils.isGpsEnabled(activity)) {
                                return;
                            }
                            if ((!NetworkUtils.isNetworkAvailable(activity)) && (!NetworkUtils.isInternetAvailable(activity))) {
                                return;
                            }
                            openVoiceNavigation();
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            alert.setTitle(R.string.app_name);
                            alert.setMessage("Please Check Internet Settings");
                            alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    openVoiceNavigation();
                                }
                            });
                            alert.show();
                            return;
                        }
                    }
            }
        } else if (requestCode == 2) {
            switch (selectedKey) {
                case "splash_albums":
                    // Under request code 2 the area tile's alerts have empty OK handlers, so
                    // pressing OK only closes the alert and no screen opens from this branch.
                    if (!NetworkUtils.isGpsEnabled(activity)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle("GPS Setting");
                        alert.setMessage("Please Enable GPS");
                        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alert.show();
                        return;
                    }
                    if ((!NetworkUtils.isNetworkAvailable(activity)) && (!NetworkUtils.isInternetAvailable(activity))) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setTitle(R.string.app_name);
                        alert.setMessage("Please Check Internet Settings");
                        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alert.show();
                        return;
                    }
                    if (!NetworkUtils.isGpsEnabled(activity)) {
                        return;
                    }
                    if ((!NetworkUtils.isNetworkAvailable(activity)) && (NetworkUtils.isInternetAvailable(activity))) {
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * Like onPause and onDestroy, this only delegates to BaseActivity and leaves the ad and tile
     * state untouched.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}

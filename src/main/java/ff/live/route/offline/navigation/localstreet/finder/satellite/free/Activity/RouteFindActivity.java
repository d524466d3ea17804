/*
 * Collects a source and a destination address, then starts a route search in two places: the
 * in-app route list screen and the external maps app. Each search is also saved as a row in a
 * history table. onCreate can prepare an AdMob interstitial when remote config allows it, binds
 * the views, and sends every button except back to onClick, which dispatches on the view id. The
 * source field is filled from LocationTracker.currentAddress in onCreate and again in onResume.
 * The nearby and street view buttons record lastClickedButton, which onRequestPermissionsResult
 * reads after location request 2 returns to decide which screen to open.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import app.db.HistoryDatabaseHelper;

import app.model.LocationTracker;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.PrefsHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.LauncherActivity;

/**
 * Acts as the click listener for every bound button except back, which has its own anonymous
 * listener; the connection-failure callback it implements has an empty body.
 */
public class RouteFindActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * A new helper is created on each accepted route search and is used to delete the old row and
     * then insert the new one for that address pair.
     */
    HistoryDatabaseHelper dbHelper;
    /**
     * A new ad object is made on each nearby click when the Facebook flag is on; its listener
     * shows the ad once it loads and opens the categories screen after it is dismissed or fails.
     */
    InterstitialAd facebookInterstitial;
    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private TextView sourceText;
    private TextView destinationText;
    private EditText sourceEdit;
    private EditText destinationEdit;
    private Button findRouteButton;
    private Button nearByButton;
    private Button streetViewButton;
    private ImageView historyButton;
    private Button streetViewNewButton;
    private String sourceAddress;
    private String destinationAddress;
    /**
     * onActivityResult compares incoming results against this value and ignores any other code.
     */
    private int requestCode = 1;
    /**
     * Set to this in onCreate; it serves as the Context for the network checks, dialogs and
     * intents below.
     */
    public RouteFindActivity activity;
    ImageButton backButton;
    private ImageView moreAppView;
    private String simpleName = RouteFindActivity.class.getSimpleName();
    private boolean active = true;
    private TextView toolbarTitle;
    /**
     * Holds "btn_Near_by" or "btn_street_view" from the last such click; while it is still empty,
     * no case in onRequestPermissionsResult matches and nothing opens.
     */
    private String lastClickedButton = "";
    /**
     * Stays null unless the remote flag is_start_admobinter is true, which is why every use first
     * checks for null.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    ProgressDialog progressDialog;
   /**
    * Chooses the branch in onActivityResult: 1 refreshes the source from the tracker, 2 clears the
    * destination, and any other value, including the starting 0, changes nothing.
    */
   int pendingAction =0;
   String sourceValue = "", destinationValue = "";

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route_find);

    // The native ad is requested into the fb_native frame before any remote flag is checked, so it
    // loads whatever the interstitial settings are.
    showAdmobNative(RouteFindActivity.this, (FrameLayout) findViewById(R.id.fb_native));

    // LauncherActivity.remoteConfig must already hold values when this screen opens, because both
    // the flag and the ad unit id are read from it here.
    if (LauncherActivity.remoteConfig.getBoolean("is_start_admobinter")) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(LauncherActivity.remoteConfig.getString("route_admob_inter"));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Reloads after the ad is closed so a fresh interstitial is ready for the next
                // history click.
                loadAdmobInterstitial();
            }
        });
        // This is the first load; later loads come only from onAdClosed, and a loaded ad is shown
        // only from the history button.
        loadAdmobInterstitial();
    }




        // Created whatever the flags say, because the nearby button's Facebook path shows it and
        // every listener path of that ad dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading Please Wait....");

        activity = this;
        // When the app state is not initialized, binding is skipped and the view fields stay null;
        // onResume uses the same check before it touches sourceEdit.
        if (AppState.isInitialized(activity)) {
            activity = this;
            layoutOne = (LinearLayout) findViewById(R.id.rel_ly1);
            layoutTwo = (LinearLayout) findViewById(R.id.rel_ly2);
            sourceText = (TextView) findViewById(R.id.txt_source);
            sourceText.setVisibility(View.GONE);
            destinationText = (TextView) findViewById(R.id.txt_destination);
            destinationText.setVisibility(View.GONE);
            findRouteButton = (Button) findViewById(R.id.btn_find_route);
            nearByButton = (Button) findViewById(R.id.btn_Near_by);
            streetViewButton = (Button) findViewById(R.id.btn_street_view);
            historyButton = (ImageView) findViewById(R.id.ic_history);
            streetViewNewButton = (Button) findViewById(R.id.btn_street_view_new);
            sourceEdit = (EditText) findViewById(R.id.txt_select_source);
            destinationEdit = (EditText) findViewById(R.id.txt_destination_source);
            backButton = (ImageButton) findViewById(R.id.ibtn_back);
            moreAppView = (ImageView) findViewById(R.id.iv_more_app);
            toolbarTitle = (TextView) findViewById(R.id.toolbartxt);
            toolbarTitle.setText("Find Routes");
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // Fills the source with the last address the tracker resolved; onResume repeats this
            // later but skips a null address.
            sourceEdit.setText(LocationTracker.currentAddress);
            findRouteButton.setOnClickListener(this);
            moreAppView.setOnClickListener(this);
            nearByButton.setOnClickListener(this);
            streetViewButton.setOnClickListener(this);
            historyButton.setOnClickListener(this);
            streetViewNewButton.setOnClickListener(this);

        }
    }
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                // Only a result that carries request code 1 and came back as RESULT_OK updates the
                // fields.
                if (requestCode == this.requestCode) {
                    if (resultCode == RESULT_OK) {
                        if (pendingAction == 1) {
                            // The source is taken from the tracker's current address, not from the
                            // returned intent, whose data is never read.
                            sourceText.setText(LocationTracker.currentAddress);
                            sourceEdit.setText(LocationTracker.currentAddress);
                            Log.e("TextValue", sourceText.getText().toString());
                            Log.e("SourceAddress", sourceAddress);
                        } else if (pendingAction == 2) {

                            // For action 2 both the destination label and the edit field are set
                            // to empty text.
                            destinationText.setText("");
                            destinationEdit.setText("");
                            Log.e("DestinationAddress", destinationAddress);

                        }
                    }
                }
 }



    @Override
    public void onBackPressed() {
        // finish runs after the default back handling; the toolbar back button and
        // onSupportNavigateUp both end up here as well.
        super.onBackPressed();
        finish();

    }

    @Override
    public void onClick(View view)
    {
        // Each case matches a layout id; btn_street_view_new gets a listener but its case only
        // breaks.
        switch (view.getId()) {
            case R.id.iv_more_app:
                // Over wifi or mobile this opens CurrentLocationActivityNew; on any other
                // connected network an OK dialog appears; with no connection at all, nothing
                // happens.
                if (NetworkUtils.isConnected(activity)) {
                    if (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity)) {
                        startActivity(new Intent(activity, CurrentLocationActivityNew.class));

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("Please Check Internet Connection");
                        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                }

                break;
            case R.id.ic_history: {
                // The history screen starts first and the interstitial is shown after it, but only
                // when one has loaded; without a loaded ad only the history screen opens.
                Intent historyIntent = new Intent(this, HistoryActivity.class);
                startActivity(historyIntent);
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }
            }

                break;
            case R.id.btn_find_route:
                AlertDialog alert = null;
                InputMethodManager imm;


                // Both fields are checked trimmed, so a field of only spaces counts as empty.
                if (!sourceEdit.getText().toString().trim().isEmpty()) {
                    if (!destinationEdit.getText().toString().trim().isEmpty()) {
                        if (NetworkUtils.isConnected(activity)) {
                            if (NetworkUtils.isMobileConnected(activity) || NetworkUtils.isWifiConnected(activity)) {


                                // Counts route searches in preferences up to a cap of 5: a stored
                                // 4 becomes 5 and is written, while a stored 5 stays 5 and nothing
                                // is written.
                                int count = PrefsHelper.getInt(this, "prf_key_count_route_finds");
                                if (count < 5) {
                                    count++;
                                    PrefsHelper.putInt(this, "prf_key_count_route_finds", count);
                                }


                                // The keyboard is hidden only when some view has focus, because
                                // the window token comes from that focused view.
                                imm = (InputMethodManager) getSystemService(
                                        INPUT_METHOD_SERVICE);
                                View focusedView = activity.getCurrentFocus();
                                if (imm != null && focusedView != null) {
                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                }
                                dbHelper = new HistoryDatabaseHelper(this);
                                // The route list screen receives the source untrimmed and the
                                // destination trimmed, with alt set to true; the same two strings
                                // are used for the history row and the URL.
                                Intent intent = new Intent(this, RoutesActivity.class);
                                intent.putExtra("source_place", sourceEdit.getText().toString());
                                intent.putExtra("destination_place", destinationEdit.getText().toString().trim());
                                intent.putExtra("alt", true);
                                startActivity(intent);


                                // The delete runs before the insert and is given exactly the two
                                // strings the new row will hold.
                                dbHelper.deleteRouteByAddresses(sourceEdit.getText().toString(), destinationEdit.getText().toString().trim());
                                // The writable handle is stored on the helper's public field, used
                                // for the single insert, and closed right after it.
                                dbHelper.database = dbHelper.getWritableDatabase();
                                // The row stores alternative 0, empty strings for both lat/lng
                                // columns and isFav as the text "false"; no coordinates are
                                // resolved here.
                                ContentValues cv = new ContentValues();
                                cv.put("source_address", sourceEdit.getText().toString());
                                cv.put("destination_address", destinationEdit.getText().toString().trim());
                                cv.put("route_alternative", 0);
                                Log.e("AltValueInDatahandler", "" + 0);
                                cv.put("source_latlng", "");
                                cv.put("destination_latlng", "");
                                cv.put("isFav", "false");
                                dbHelper.database.insert("routehistory", null, cv);
                                dbHelper.database.close();
                                Log.e("Insert", "Values are inserted");
                                Log.e("AltValueFromActivity", "" + 0);
                                Log.e("Source", sourceEdit.getText().toString());
                                // The buffer is filled twice: the first, unencoded text with
                                // alternatives=true is deleted before use, so only the second,
                                // encoded form without that parameter reaches the intent.
                                StringBuilder buffer = new StringBuilder();
                                buffer.delete(0, buffer.toString().length());
                                buffer.append("http://maps.google.com/maps?saddr=");// from
                                buffer.append(sourceEdit.getText().toString());
                                buffer.append("&daddr=");// to
                                buffer.append(destinationEdit.getText().toString().trim());
                                buffer.append("&alternatives=true");

                                buffer.delete(0, buffer.toString().length());
                                buffer.append("http://maps.google.com/maps?saddr=");// from
                                // Uri.encode escapes spaces and reserved characters; for example
                                // "A & B" becomes A%20%26%20B, so an address cannot break into
                                // extra query parameters.
                                buffer.append(Uri.encode(sourceEdit.getText().toString()));
                                buffer.append("&daddr=");// to
                                buffer.append(Uri.encode(destinationEdit.getText().toString().trim()));

                                String mapsUrl = buffer.toString();
                                buffer.delete(0, buffer.toString().length());
                                Log.e("json_url", mapsUrl);
                                Intent intentM = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse(mapsUrl));
                                // Because the intent names the maps package and activity,
                                // ACTION_VIEW cannot fall back to a browser; if that app is
                                // missing, startActivity throws.
                                intentM.setClassName("com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity");
                                try {

                                    startActivity(intentM);

                                } catch (Exception e) {
                                    // ActivityNotFoundException produces a toast asking the user
                                    // to install the maps app; any other exception is only
                                    // printed.
                                    if (e instanceof ActivityNotFoundException) {
                                        Toast.makeText(activity, "Please Install Google Maps Application!!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        e.printStackTrace();
                                    }
                                }



                            } else {
                                // Reached when the device is connected but neither wifi nor mobile
                                // reports a connection.
                                NetworkUtils.showNoInternetDialog(activity);
                            }
                        } else if (!NetworkUtils.isWifiConnected(activity) && !NetworkUtils.isMobileConnected(activity)) {
                            NetworkUtils.showNoInternetDialog(activity);
                        }

                    } else {
                        // The destination is empty after trimming, so the keyboard is hidden and
                        // an OK-only dialog asks for it; nothing is started or saved.
                        imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        View focusedView = activity.getCurrentFocus();
                        if (imm != null && focusedView != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        alert = new AlertDialog.Builder(activity).create();
                        alert.setTitle(R.string.app_name);
                        alert.setMessage("Please Enter Destination");
                        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                        alert.show();

                    }
                } else {
                    // The source is empty after trimming: it gets the same handling with a prompt
                    // for the source, and the destination is never checked.
                    imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    View focusedView = activity.getCurrentFocus();
                    if (imm != null && focusedView != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    alert = new AlertDialog.Builder(activity).create();
                    alert.setTitle(R.string.app_name);
                    alert.setMessage("Please Enter Source");
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    alert.show();

                }


                break;


            case R.id.btn_Near_by:
                // Recorded for onRequestPermissionsResult, even though this branch itself requests
                // no permission.
                lastClickedButton = "btn_Near_by";
                if (LauncherActivity.remoteConfig.getBoolean("is_start_fbinter")) {
                    // The progress dialog covers the load; every listener path checks isShowing
                    // and dismisses it before it shows the ad or opens categories.
                    progressDialog.show();
                    // The ad unit id comes from remote config, and a fresh ad object replaces the
                    // field on every click.
                    facebookInterstitial = new InterstitialAd(this, LauncherActivity.remoteConfig.getString("route_fb_inter"));
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                            Log.e("hello", "Interstitial ad displayed.");

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Categories opens only after the ad closes, so the user reaches it
                            // once the ad is finished.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(RouteFindActivity.this, CategoriesActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A load error still opens categories, so a failed ad does not leave
                            // the user stuck behind the progress dialog.
                            Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(RouteFindActivity.this, CategoriesActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The ad is shown as soon as it loads; the categories screen waits for
                            // the dismissal callback.
                            facebookInterstitial.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("hello", "Interstitial ad clicked!");

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d("hello", "Interstitial ad impression logged!");

                        }
                    });

                    facebookInterstitial.loadAd();
                } else {
                    // With the Facebook flag off, categories opens at once without any network or
                    // permission check.
                    Intent nearByIntent = new Intent(activity, CategoriesActivity.class);
                    startActivity(nearByIntent);
                }
                break;

            case R.id.btn_street_view:

                lastClickedButton = "btn_street_view";
                // Permission is requested only when both coarse and fine location are denied;
                // holding either one opens the map screen at once.
                if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != (PackageManager.PERMISSION_GRANTED)) && (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != (PackageManager.PERMISSION_GRANTED))) {
                    // onRequestPermissionsResult matches request code 2, and the grant results
                    // arrive in this array's order: coarse first, then fine.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                } else {
                    // With either location permission already held, the map screen opens with no
                    // network check.
                    startActivity(new Intent(activity, MapActivity.class));
                }

                break;
            case R.id.btn_street_view_new:
                break;

        }
    }

    /**
     * Connection failures are taken in here and not acted on.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Called by the nearby branch of the permission result, either directly or from the OK buttons
     * of its dialogs.
     */
    public final void openCategories() {
            startActivity(new Intent(activity, CategoriesActivity.class));
    }
    @Override
    public final boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled permission request returns empty arrays, so this returns before any index is
        // read.
        if (permissions.length == 0 || grantResults.length <= 0) {
            return;
        }
        // Request 2 asks for coarse and fine location; it is followed up only when either was
        // granted.
        if (requestCode == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            // The branch depends on the last button clicked; any other value, including the empty
            // starting string, does nothing.
            switch (lastClickedButton) {
                case "btn_street_view": {
                    // Every path in the street view case opens MapActivity, either at once or from
                    // the OK button of one of the two dialogs.
                    if (NetworkUtils.isConnected(activity)) {
                        // With wifi or mobile the map screen opens at once; otherwise from the
                        // dialog's OK button.
                        if (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity)) {
                            startActivity(new Intent(RouteFindActivity.this, MapActivity.class));
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(R.string.app_name);
                            builder.setMessage("Please Check Internet Settings");
                            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent streetViewIntent = new Intent(RouteFindActivity.this, MapActivity.class);
                                    startActivity(streetViewIntent);

                                }
                            });
                            builder.show();
                        }
                    } else {
                        // With no connection the dialog asks the user to enable GPS, and its OK
                        // button still opens the map screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("GPS Setting");
                        builder.setMessage("Please Enable GPS");
                        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent streetViewIntent = new Intent(RouteFindActivity.this, MapActivity.class);
                                startActivity(streetViewIntent);

                            }
                        });
                        builder.show();
                    }

                    break;
                }
                case "btn_Near_by":
                    // Same structure as the street view case, but each path ends in
                    // openCategories.
                    if (NetworkUtils.isConnected(activity)) {
                        if (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity)) {
                            openCategories();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(R.string.app_name);
                            builder.setMessage("Please Check Internet Settings");
                            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openCategories();

                                }
                            });
                            builder.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("GPS Setting");
                        builder.setMessage("Please Enable GPS");
                        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openCategories();

                            }
                        });
                        builder.show();
                    }
                    break;

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same guard as in onCreate, so sourceEdit is touched only when it was bound.
        if (AppState.isInitialized(activity)) {
            // The helper is constructed with this activity before its static update runs, and the
            // instance is not kept.
            new NearbyPlacesHelper(activity);
            NearbyPlacesHelper.updateCurrentLocation();
            // The tracker's address is read right after the update; a null leaves the field's
            // current text in place.
            String currentAddress = LocationTracker.currentAddress;
            if (currentAddress != null) {
                sourceEdit.setText(currentAddress);
            }

        }
    }


    /**
     * Skips loading when an ad is already loaded, so a pending ad is not requested twice.
     */
    final void loadAdmobInterstitial() {
        if (admobInterstitial != null && !admobInterstitial.isLoaded()) {
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }
}

/*
 * Shows a Google map centred on the device's current position with a marker titled by its
 * reverse-geocoded address, and sends a typed place name on to StreetViewActivity. onCreate wires
 * the views and asks for the map asynchronously. onMapReady then starts GeocodeTask, which reads
 * the tracker and geocoder off the main thread, stores the results in the public fields, and
 * places the marker and camera on the main thread. The main and search layouts swap visibility,
 * and back closes the search layout before leaving. Both the moreAppButton and the search path go
 * through checkLocationPermission, whose request code 2 is answered in onRequestPermissionsResult.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.model.LocationTracker;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapActivity extends FragmentActivity implements TextWatcher, View.OnClickListener,
        OnMapReadyCallback,
        TextView.OnEditorActionListener {

    /**
     * Holds this instance as the Context for listeners and for GeocodeTask, so the inner class
     * need not write MapActivity.this for it.
     */
    public MapActivity activity;

    private RelativeLayout mainLayout, searchLayout;
    private ImageButton backButton;
    private ImageView searchButton, closeButton, historyButton, moreAppButton;
    private EditText searchEditText;

    /**
     * Written by GeocodeTask on its background thread; address becomes the marker title.
     */
    public List<Address> addresses;
    public String address;
    /**
     * These String fields share names with GeocodeTask's double fields, which is why the task
     * qualifies them with MapActivity.this.
     */
    public String longitude;
    public String latitude;

    public LocationTracker gpsTracker;
    public Geocoder geocoder;


    private String tag = MapActivity.class.getSimpleName();
    public String locality, adminArea, countryName, postalCode, featureName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_test_map);
        activity = this;

        // Views and listeners are set up only when AppState.isReady is true; otherwise the fields
        // stay null, no listener is set, and back just leaves.
        if (AppState.isReady(activity)) {

            backButton = findViewById(R.id.ibtn_back);
            moreAppButton = findViewById(R.id.iv_more_app);
            historyButton = findViewById(R.id.ic_history);
            mainLayout = findViewById(R.id.ly_main);
            searchLayout = findViewById(R.id.ly_search1);
            closeButton = findViewById(R.id.img_close);
            searchEditText = findViewById(R.id.et_search_place);
            searchButton = findViewById(R.id.img_search);

            // getMapAsync calls onMapReady later on the main thread; the geocode look-up cannot
            // start before that.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

            // Uses the default locale, so address lines come back in the device's language.
            geocoder = new Geocoder(this, Locale.getDefault());
            // GeocodeTask reads its coordinates from this tracker.
            gpsTracker = new LocationTracker(activity);

            backButton.setOnClickListener(this);
            moreAppButton.setOnClickListener(this);
            historyButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // The editor action listener handles the keyboard's search key, and the text watcher
            // shows or hides the search button.
            searchEditText.setOnEditorActionListener(this);
            searchButton.setOnClickListener(this);
            searchEditText.addTextChangedListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each id belongs to a view wired in onCreate, so this is only reached when
        // AppState.isReady was true there.
        switch (v.getId()) {
            case R.id.ic_history:
                mainLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.img_close:
                hideKeyboard();
                searchLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_more_app:
                // When permission is missing, the request starts here and
                // onRequestPermissionsResult opens the street view after a grant.
                if (checkLocationPermission()) {
                    openStreetView();
                }
                break;


            case R.id.img_search:

                // Only a fully empty field is refused here.
                if (searchEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(activity, "Please Enter the location", Toast.LENGTH_LONG).show();
                } else {
                    // Checks run in order: online at all, then Wi-Fi or mobile connected, else the
                    // location dialog is shown.
                    if (!NetworkUtils.isOnline(activity)) {
                        NetworkUtils.showNoInternetDialog(activity);
                    } else {
                        if (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity)) {
                            if (checkLocationPermission()) {
                                hideKeyboard();
                                Intent intent = new Intent(activity, StreetViewActivity.class);
                                // The extra is read before the field is cleared; in the other
                                // order StreetViewActivity would receive an empty place name.
                                intent.putExtra("place_name", searchEditText.getText().toString());
                                searchEditText.setText("");
                                startActivity(intent);
                            }
                        } else {
                            NetworkUtils.showLocationDialog(activity);
                        }
                    }
                }
                break;

            case R.id.ibtn_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Returns true when either coarse or fine location is granted, and requests both only when
     * both are denied. For example, coarse granted and fine denied returns true without a request.
     */
    private boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            // Request code 2 must match the case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            return false;
        } else {
            return true;
        }
    }

    private void openStreetView() {

        startActivity(new Intent(activity, StreetViewActivity.class));
    }

    /**
     * Reads only grantResults[0], the coarse permission since it is listed first. Whichever button
     * started the request, a grant opens the plain street view without a place name.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty permissions array means the request was interrupted, and a refusal
                // opens nothing either.
                if (permissions.length == 0) {

                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openStreetView();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // searchLayout is null when onCreate skipped setup, so back then goes straight to the
        // default handling.
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the field also fires afterTextChanged, which hides the search button; the main
        // layout is shown again after returning from another screen.
        if (AppState.isReady(activity)) {
            searchEditText.setText("");
            searchLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the same checks as the search button, triggered by the IME search action or a hardware
     * search key. It returns false, so the event is not reported as consumed.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) ||
                (actionId == EditorInfo.IME_ACTION_SEARCH)) {

            if (searchEditText.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(activity, "Please Enter the location", Toast.LENGTH_LONG).show();
            } else {
                if (!NetworkUtils.isOnline(activity)) {
                    NetworkUtils.showNoInternetDialog(activity);
                } else {
                    if (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity)) {
                        if (checkLocationPermission()) {
                            hideKeyboard();
                            Intent intent = new Intent(activity, StreetViewActivity.class);
                            intent.putExtra("place_name", searchEditText.getText().toString());
                            searchEditText.setText("");
                            startActivity(intent);
                        }
                    } else {
                        NetworkUtils.showLocationDialog(activity);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Kept for later use; GeocodeTask works on the reference passed to its constructor.
     */
    private GoogleMap googleMap;

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        Log.e("onMapReady", "Inside onMapReady");
        // A new task starts each time the map reports ready.
        new GeocodeTask(googleMap).execute();
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {

        // The search button is visible only while the field holds at least one character.
        if (arg0.length() > 0) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
    }



    /**
     * Raw AsyncTask with no parameters or result: it shows a progress dialog, geocodes in the
     * background, then draws on the main thread.
     */
    public final class GeocodeTask extends AsyncTask {

        /**
         * Coordinates kept in the task so onPostExecute can place the marker; they stay 0.0 if
         * reading the tracker throws.
         */
        double latitude;
        double longitude;
        /**
         * Not cancelable; it is dismissed in onPostExecute on both the success and error paths.
         */
        ProgressDialog progressDialog;

        GoogleMap googleMap;

        public GeocodeTask(GoogleMap googleMap) {
            this.googleMap = googleMap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        public final Object doInBackground(Object[] param) {

            try {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();

                try {
                    // Asks for at most one result, so only index 0 is read below.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e1) {
                    Log.e("IOException", "IOException in Address asy" + e1.getMessage());
                    e1.printStackTrace();
                }

                address = addresses.get(0).getAddressLine(0);
                Log.e("Live_Address", "--->" + address);

                locality = addresses.get(0).getLocality();
                adminArea = addresses.get(0).getAdminArea();
                countryName = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();
                featureName = addresses.get(0).getFeatureName();

                Log.e("TAG", "doInBackground: " + addresses.get(0).getCountryCode());

                // Converts the doubles with Double.toString, for example 12.5 becomes "12.5", into
                // the activity's String fields.
                MapActivity.this.latitude = Double.toString(latitude);
                MapActivity.this.longitude = Double.toString(longitude);


            } catch (Exception exception1) {
                Log.e("Exception1", "Exception" + exception1.getMessage());
                exception1.printStackTrace();

                // Dialogs must be built on the UI thread, so the error dialog is posted from the
                // background thread; a screen destroyed meanwhile (e.g. turned) shows none.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (isDestroyed()) return;
                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                        builder.setTitle("GPS Route Finder");
                        builder.setMessage("Your Internet Connection might be Slow.").setCancelable(false).
                                setPositiveButton("OK",new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which){
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                        builder.create().show();
                    }
                });

            }

            // The result is unused; onPostExecute reads the task's own fields instead.
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // A screen destroyed while the look-up ran (e.g. turned) has lost its windows.
            if (isDestroyed()) return;
            try {
                // Dismissed first, so the progress dialog closes even if drawing the marker
                // throws.
                progressDialog.dismiss();

                if (googleMap != null) {

                    // If the tracker read failed, the marker and camera go to 0,0.
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(new LatLng(latitude, longitude));
                    // marker title
                    markerOptions.title(address);
                    googleMap.addMarker(markerOptions);


                    CameraPosition.Builder builder = new CameraPosition.Builder();
                    // target and zoom
                    builder.target(new LatLng(latitude, longitude));
                    // Zoom 15 on the Maps scale, where larger numbers mean closer.
                    builder.zoom(15f);
                    CameraPosition cmPosition = builder.build();
                    // moveCamera jumps to the position without animation.
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cmPosition));
                } else {
                    Log.e("GoogleMap", "Google Map is null");
                }
            } catch (Exception e) {
                Log.e("Exception2", e.getMessage());
                e.printStackTrace();

                // Same dialog as the background error path; OK finishes the activity.
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle("GPS Route Finder");
                builder.setMessage("Your Internet Connection might be Slow.").setCancelable(false).
                        setPositiveButton("OK",new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which){
                                dialog.dismiss();
                                finish();
                            }
                        });
                builder.create().show();

            }
        }
    }

    /**
     * The keyboard is closed through the focused view's window token; with no focused view it only
     * logs.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            Log.e("getCurrentFocus", "getCurrentFocus is null");
        }
    }


}

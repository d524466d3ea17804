/*
 * Shows the device's current coordinates and their reverse-geocoded address as text and as a
 * marker on a Google map. onCreate binds the views and requests the map only when AppState.isReady
 * passes. When the map arrives, onMapReady starts MyAsync. MyAsync reads the position from
 * LocationTracker and geocodes it off the main thread into the activity's string fields, then
 * fills the text views and places the marker in onPostExecute. Lookup failures end in an alert
 * whose OK button closes the screen, and the share icon sends a maps link built from
 * NearbyPlacesHelper's coordinates.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.model.LocationTracker;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CurrentLocationActivityNew extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    public CurrentLocationActivityNew activity;
    public TextView latView;
    public TextView txtLng;
    public TextView addressView;
    public TextView cityView;
    public TextView txtState;
    public TextView countryView;
    LocationTracker locationHelper;
    /**
     * Filled by MyAsync's geocoder call, which asks for at most one result; it stays null until a
     * lookup succeeds.
     */
    List<Address> addresses;
    Geocoder geocoder;
    String address;
    String city;
    String state;
    String country;
    String postalCode;
    String knownName;
    /**
     * Text forms of the coordinates, set by MyAsync and shown in the lat/lng views; inside MyAsync
     * its own double fields of the same names hide these.
     */
    String latitude;
    String longitude;
    private ImageButton backButton;
    private ImageView moreAppView;
    private GoogleMap map;
    private SupportMapFragment mapFragment;

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        this.map = googleMap;
        new MyAsync(this.map).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back: {
                onBackPressed();
            }
            break;
            case R.id.iv_more_app: {
                // Either connectivity check is enough; with neither, a no-internet notice is shown
                // instead of the share sheet.
                if (NetworkUtils.isOnline(this.activity) || NetworkUtils.isMobileDataOn(this.activity)) {
                    // The link uses NearbyPlacesHelper's shared coordinates rather than the values
                    // MyAsync found for this screen.
                    String uri = "http://maps.google.com/maps?q=" + NearbyPlacesHelper.currentLat + "," + NearbyPlacesHelper.currentLong + "&iwloc=A";
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Here is my location");

                    share.putExtra(Intent.EXTRA_TEXT, "My Address\n" + "\n" + uri);

                    startActivity(Intent.createChooser(share, "Share Location"));
                } else {
                    NetworkUtils.showNoInternet(this.activity);
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_location_new);
        this.activity = this;

        // When isReady is false, no view is bound and no map is requested, so onMapReady and the
        // task never run and no click listener is attached.
        if (AppState.isReady(activity)) {
            this.backButton = ((ImageButton) findViewById(R.id.ibtn_back));
            this.moreAppView = ((ImageView) findViewById(R.id.iv_more_app));
            this.latView = ((TextView) findViewById(R.id.txt_lat));
            this.txtLng = ((TextView) findViewById(R.id.txt_lng));
            this.addressView = ((TextView) findViewById(R.id.txt_address));
            this.cityView = ((TextView) findViewById(R.id.txt_city));
            this.txtState = ((TextView) findViewById(R.id.txt_state));
            this.countryView = ((TextView) findViewById(R.id.txt_country));

            // Geocoder results follow the device's default locale, so place names come back in
            // that locale's language where available.
            this.geocoder = new Geocoder(this, Locale.getDefault());
            this.locationHelper = new LocationTracker(this.activity);
            this.mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
            // getMapAsync later calls onMapReady on this activity once the map has loaded.
            this.mapFragment.getMapAsync(this.activity);

            this.backButton.setOnClickListener(this);
            this.moreAppView.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.isReady(this.activity);
    }

    /**
     * onPreExecute shows a blocking progress dialog, doInBackground fills the outer activity's
     * fields, and onPostExecute copies them into the views and the map; the views read those
     * fields only after the background step has finished.
     */
    public final class MyAsync extends AsyncTask {
        double latitude;
        double longitude;
        ProgressDialog progressDialog;

        // This is to store GoogleMap Object
        GoogleMap map;

        public MyAsync(GoogleMap googleMap) {
            this.map = googleMap;
        }

        // Do in Background is used to get latitude and longitude
        @Override
        public final Object doInBackground(Object[] params) {
            try {

                // The position is read once per task run; nothing here waits for a newer fix.
                this.latitude = CurrentLocationActivityNew.this.locationHelper.getLatitude();
                this.longitude = CurrentLocationActivityNew.this.locationHelper.getLongitude();

                Log.e("TAG", "doInBackground: LAT/LNG : " + this.latitude + "/" + this.longitude);

                try {
                    // An IOException is only logged and leaves addresses unchanged, null on a
                    // first run, so get(0) below throws and reaches the outer catch; an empty
                    // result list ends there the same way.
                    CurrentLocationActivityNew.this.addresses = CurrentLocationActivityNew.this.geocoder.getFromLocation(this.latitude, this.longitude, 1);
                } catch (IOException e) {
                    Log.e("TAG", "doInBackground: Could not find address" + e.getMessage());
                    e.printStackTrace();
                }

                // Every field below comes from the single result; Address getters return null for
                // parts the geocoder does not know, and those views then show nothing.
                CurrentLocationActivityNew.this.address = CurrentLocationActivityNew.this.addresses.get(0).getAddressLine(0);
                Log.e("Live Adress", "--->" + address);
                CurrentLocationActivityNew.this.city = CurrentLocationActivityNew.this.addresses.get(0).getLocality();
                CurrentLocationActivityNew.this.state = CurrentLocationActivityNew.this.addresses.get(0).getAdminArea();
                CurrentLocationActivityNew.this.country = CurrentLocationActivityNew.this.addresses.get(0).getCountryName();
                CurrentLocationActivityNew.this.postalCode = CurrentLocationActivityNew.this.addresses.get(0).getPostalCode();
                CurrentLocationActivityNew.this.knownName = CurrentLocationActivityNew.this.addresses.get(0).getFeatureName();
                Log.e("TAG", "doInBackground: " + (String.valueOf(CurrentLocationActivityNew.this.addresses.get(0).getCountryCode())));


                // The coordinate strings are set only after the address fields succeed; on failure
                // they keep their earlier values.
                CurrentLocationActivityNew.this.latitude = Double.toString(this.latitude);

                CurrentLocationActivityNew.this.longitude = Double.toString(this.longitude);

            } catch (Exception e) {
                Log.e("Exception Address", "Exception in doInBackGround" + e.getMessage());
                e.printStackTrace();
                // Dialogs must be built on the UI thread, so the error dialog is posted there
                // instead of shown from the background thread; a screen destroyed meanwhile (e.g.
                // turned) shows none.
                CurrentLocationActivityNew.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("GPS Route Finder");
                        builder.setMessage("Your Internet Connection might be Slow.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // OK closes the whole screen, not just the dialog.
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

            }
            return null;
        }

        // Used to display indeterminate Dialog
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Not cancellable, so the user can't dismiss it; only onPostExecute removes it.
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait");
            this.progressDialog.show();

        }

        // This will Cancel the progress dialog and post the result on the
        // Google Map Activity
        @Override
        public final void onPostExecute(Object result) {
            // A screen destroyed while the look-up ran (e.g. turned) has lost its windows.
            if (isDestroyed()) return;

            try {
                // onPostExecute also runs after a failed background step, so the views get
                // whatever fields were set, possibly nulls, and the error dialog may already be
                // showing.
                progressDialog.dismiss();
                CurrentLocationActivityNew.this.latView.setText(CurrentLocationActivityNew.this.latitude);
                CurrentLocationActivityNew.this.txtLng.setText(CurrentLocationActivityNew.this.longitude);
                CurrentLocationActivityNew.this.addressView.setText(CurrentLocationActivityNew.this.address);
                CurrentLocationActivityNew.this.cityView.setText(CurrentLocationActivityNew.this.city);
                CurrentLocationActivityNew.this.txtState.setText(CurrentLocationActivityNew.this.state);
                CurrentLocationActivityNew.this.countryView.setText(CurrentLocationActivityNew.this.country);

                CameraPosition cameraPosition;
                if (this.map != null) {

                    // Here latitude and longitude are the task's doubles, not the activity's
                    // strings with the same names.
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(new LatLng(latitude, longitude));
                    markerOptions.title(CurrentLocationActivityNew.this.address);
                    this.map.addMarker(markerOptions);

                    CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
                    cameraBuilder.target(new LatLng(this.latitude, this.longitude));
                    // Zoom 15 is about street level; moveCamera jumps there without animation.
                    cameraBuilder.zoom(15.0F);
                    cameraPosition = cameraBuilder.build();

                    this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } else {
                    Log.e("GoogleMap", "Google Map is null");
                }
            } catch (Exception e) {
                Log.e("Exception", "Exception in postExecution" + e.getMessage());
                e.printStackTrace();
                // Any exception while filling the views or the map gives the same message and
                // close behaviour as a failure in the background step.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("GPS Route Finder");
                builder.setMessage("Your Internet Connection might be Slow.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    }
}

/*
 * Shows the device's current coordinates and a reverse-geocoded address, and shares a map link.
 * onCreate does all setup only when AppState reports ready. If the LocationTracker reports GPS on,
 * LocationTask runs; otherwise the location dialog is shown. LocationTask reads the coordinates
 * and the first geocoder match into activity fields on a background thread, and onPostExecute
 * copies them into the text views on the main thread. A failure in either stage ends in a dialog
 * whose OK button closes the screen.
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

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.model.LocationTracker;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.VoiceGpsApplication;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CurrentLocationActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    private CurrentLocationActivity activity;
    public TextView latTextView, lngTextView, addressTextView, cityTextView, stateTextView, countryTextView;

    public ImageView moreAppView;

    /**
     * The tracker and geocoder are created in onCreate. The string fields are written by
     * doInBackground and read by onPostExecute, which AsyncTask runs only after the background
     * step has finished.
     */
    LocationTracker gpsTracker;
    Geocoder geocoder;
    List<Address> addresses;
    String addressLine, city, state, country, postalCode, featureName, latitude, longitude;


    private String lastMessage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_location);
        activity = this;


        // When not ready, no views are bound and no listener is attached; onResume applies the
        // same gate.
        if (AppState.isReady(activity)) {

            ((TextView) findViewById(R.id.toolbartxt)).setText("Live Location");

            ((ImageButton) findViewById(R.id.ibtn_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            moreAppView = findViewById(R.id.iv_more_app);

            latTextView = findViewById(R.id.txt_lat);
            lngTextView = findViewById(R.id.txt_lng);
            addressTextView = findViewById(R.id.txt_address);
            cityTextView = findViewById(R.id.txt_city);
            stateTextView = findViewById(R.id.txt_state);
            countryTextView = findViewById(R.id.txt_country);


            geocoder = new Geocoder(this, Locale.getDefault());
            gpsTracker = new LocationTracker(this);
            if (gpsTracker.isGpsEnabled) {
                new LocationTask().execute();
            } else {
                NetworkUtils.showLocationDialog(activity);
            }


            moreAppView.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_more_app:
                // The settings screen opens only when both network and GPS are off; if either is
                // on, sharing goes ahead.
                if (!NetworkUtils.isNetworkEnabled(activity)
                        && !NetworkUtils.isGpsEnabled(activity)) {
                    NetworkUtils.openLocationSettings(activity);
                } else {
                    // The link uses NearbyPlacesHelper's coordinates, not the ones this screen
                    // looked up; values 12.5 and 77.25 give ...maps?q=12.5,77.25&iwloc=A.
                    String uri = "http://maps.google.com/maps?q=" + NearbyPlacesHelper.currentLat + "," + NearbyPlacesHelper.currentLong + "&iwloc=A";
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Here is my location");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "My Address\n\n" + uri);
                    startActivity(Intent.createChooser(sendIntent, "Share Location"));
                }
                break;
        }


    }

    @Override
    public void onBackPressed() {
        // finish follows the default back handling, so leaving by back always ends this activity.
        super.onBackPressed();
        finish();

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up action goes through the same back path; returning true marks it as
        // handled.
        onBackPressed();
        return true;

    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {

    }

    /**
     * Raw AsyncTask: its parameters and result are unused Objects, and doInBackground always
     * returns null.
     */
    public final class LocationTask extends AsyncTask {

        ProgressDialog progressDialog;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CurrentLocationActivity.this);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                double lat = gpsTracker.getLatitude();
                double lng = gpsTracker.getLongitude();

                try {
                    // Asks for at most one match. On IOException, addresses keeps its earlier
                    // value (null on the first run), so the get(0) below throws; an empty list
                    // throws there too, and both cases land in the outer catch.
                    addresses = geocoder.getFromLocation(lat, lng, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                addressLine = addresses.get(0).getAddressLine(0);
                Log.e("Live Adress","--->"+addressLine);
                city = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();
                featureName = addresses.get(0).getFeatureName();
                Log.e("TAG", "doInBackground: " + addresses.get(0).getCountryCode());
                // The coordinates are formatted with Double.toString, so 51.5 becomes "51.5".
                latitude = Double.toString(lat);
                longitude = Double.toString(lng);

            } catch (Exception e) {
                // After this catch the method still returns null, so onPostExecute runs as well.
                e.printStackTrace();
                // doInBackground runs off the main thread, so the dialog has to be posted to the
                // UI thread; a screen destroyed meanwhile (e.g. turned) shows none.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        AlertDialog.Builder builder = new AlertDialog.Builder(CurrentLocationActivity.this);
                        builder.setTitle("GPS Route Finder");
                        builder.setMessage("Your Internet Connection might be Slow.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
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

        @Override
        public final void onPostExecute(Object o) {
            // A screen destroyed while the look-up ran (e.g. turned) has lost its windows.
            if (isDestroyed()) return;
            try {
                progressDialog.dismiss();
                latTextView.setText(latitude);
                lngTextView.setText(longitude);
                addressTextView.setText(addressLine);
                cityTextView.setText(city);
                stateTextView.setText(state);
                countryTextView.setText(country);
            } catch (Exception e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(CurrentLocationActivity.this);
                builder.setTitle("GPS Route Finder");
                builder.setMessage("Your Internet Connection might be Slow.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override

    public void onResume() {

        super.onResume();

        // The refresh runs only when the app is ready, matching the gate in onCreate.
        if (AppState.isReady(activity)) {

            Log.e("OnResume", "OnResume");
            VoiceGpsApplication.refresh();
        }
    }

}

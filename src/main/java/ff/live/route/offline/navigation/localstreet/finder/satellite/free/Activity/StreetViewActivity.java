/*
 * Shows a Street View panorama for a place name, or an error layout when there is no imagery, and
 * can hand the same point to Google Maps. Setup in onCreate, and the coordinate lookup in
 * onResume, run only when AppState.isReady passes. onCreate shows a blocking progress dialog and
 * requests the panorama asynchronously. onResume fills the shared latitude and longitude fields:
 * GPS first, then the first geocoder match, if any. The ready callback moves the panorama to those
 * fields, and its change listener dismisses the dialog and picks the layout. The map button reads
 * the same fields.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import app.model.LocationTracker;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.VoiceGpsApplication;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.util.List;
import java.util.Locale;


/**
 * Shows Street View for the place name passed in the "place_name" extra, falling back to the GPS
 * position when geocoding fails, and can open the same point in Google Maps.
 */
public class StreetViewActivity extends AppCompatActivity implements View.OnClickListener, OnStreetViewPanoramaReadyCallback {
    private ImageButton backButton;
    private ImageView blastImage;
    /**
     * Holds this screen, set in onCreate, and is passed wherever a Context or callback is needed.
     */
    public StreetViewActivity activity;
    LocationTracker gpsTracker;
    /**
     * Shared coordinates: written in onResume and read by onStreetViewPanoramaReady and the map
     * button, so each uses whatever values they hold when it runs.
     */
    public double latitude;
    public double longitude;
    public ImageView moreAppImage;
    StreetViewPanoramaFragment streetViewFragment;
    public boolean panoramaReady = false;
    public ProgressDialog progressDialog;
    public String placeName;
    public TextView placeNameText;
    public TextView errorText;
    public ImageView mapImage;
    public RelativeLayout errorLayout;
    Geocoder geocoder;
    /**
     * Geocoder results for the place name; only the first entry is ever read.
     */
    List<Address> addresses;
    public LinearLayout mainLayout;
    public LinearLayout sampleLayout;
    // Shows the panorama when Street View has imagery for the place, otherwise the error layout.
    private StreetViewPanorama.OnStreetViewPanoramaChangeListener panoramaChangeListener = new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
        @Override
        public final void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
            // The dialog is dismissed on every change, with or without imagery, so the user is
            // never left behind it once a result arrives.
            StreetViewActivity.this.progressDialog.dismiss();
            if (streetViewPanoramaLocation != null) {
                StreetViewActivity.this.sampleLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                mapImage.setVisibility(View.VISIBLE);
                Log.e("PanoramaChangeListener", "streetViewPanoramaLocation===>latitude" + streetViewPanoramaLocation.position.latitude + "  :" + "streetViewPanoramaLocation==>longitude" + streetViewPanoramaLocation.position.longitude);
            } else {
                Log.e("streetViewPanoramaLocat", "streetViewPanoramaLocation is null");
                StreetViewActivity.this.sampleLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                mapImage.setVisibility(View.GONE);
                // Capitalises the first letter and lowercases the rest, e.g. "NEW york" becomes
                // "New york"; this expects a name of at least one character.
                placeName = StreetViewActivity.this.placeName.substring(0, 1).toUpperCase() + StreetViewActivity.this.placeName.substring(1).toLowerCase();
                placeNameText.setText(placeName);
                placeNameText.setVisibility(View.VISIBLE);
                // Appends the name and " !!" to whatever text the error view already shows.
                errorText.setText(errorText.getText().toString() + " " + placeName + " !!");
                errorText.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public final void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        Log.e("StreetView", "StreetView Lat" + latitude + "Longitude" + longitude);
        // Uses the coordinates as they stand when the panorama becomes ready, either the geocoded
        // point or the GPS fallback.
        LatLng latLng = new LatLng(latitude, longitude);
        streetViewPanorama.setPosition(latLng);
        streetViewPanorama.setPanningGesturesEnabled(true);
        streetViewPanorama.setUserNavigationEnabled(true);
        streetViewPanorama.setZoomGesturesEnabled(true);
        streetViewPanorama.setStreetNamesEnabled(true);
        StreetViewPanoramaCamera.Builder builder = new StreetViewPanoramaCamera.Builder();
        // Orientation of tilt 20 and bearing 20 degrees; only these two values are copied into the
        // camera, while zoom is kept from the current camera.
        StreetViewPanoramaOrientation streetViewPanoramaOrientation = new StreetViewPanoramaOrientation(20.0f, 20.0f);
        builder.tilt = streetViewPanoramaOrientation.tilt;
        builder.bearing = streetViewPanoramaOrientation.bearing;
        builder.zoom = streetViewPanorama.getPanoramaCamera().zoom;
        // The constructor takes zoom, tilt and bearing in that order, matching the builder fields
        // filled above.
        StreetViewPanoramaCamera streetViewPanoramaCamera = new StreetViewPanoramaCamera(builder.zoom, builder.tilt, builder.bearing);
        // Animates to the new camera over 1000 ms.
        streetViewPanorama.animateTo(streetViewPanoramaCamera, 1000);
        // The change listener is the only code that dismisses the progress dialog, so without this
        // registration the dialog stays up.
        streetViewPanorama.setOnStreetViewPanoramaChangeListener(panoramaChangeListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id; only the back button and the map image are wired to
        // this listener.
        int id = view.getId();
        if (id == R.id.ibtn_back) {
            onBackPressed();
            return;
        }
        if (id == R.id.img_map) {
            // Either network check passing is enough; if both fail, control falls through to the
            // no-internet message below.
            if (NetworkUtils.isNetworkConnected(this.activity) || NetworkUtils.isInternetAvailable(this.activity)) {
                String label = this.placeName;
                try {
                    Log.e("latitude_longitude", String.valueOf(this.latitude) + ":" + this.longitude);
                    String format = String.format(Locale.ENGLISH, "geo:%f,%f", Double.valueOf(this.latitude), Double.valueOf(this.longitude));
                    String url = "http://maps.google.com/maps?q=loc:";
                    StringBuilder stringBuilder = new StringBuilder(String.valueOf(url));
                    stringBuilder.append(this.latitude);
                    stringBuilder.append(",");
                    stringBuilder.append(this.longitude);
                    stringBuilder.append(" (");
                    stringBuilder.append(label);
                    stringBuilder.append(")");
                    url = stringBuilder.toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Pinning the intent to the Maps app component makes startActivity throw
                    // ActivityNotFoundException when that app is not installed, which leads to the
                    // store fallbacks below.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    try {
                        // First tries the store app's market URI for Maps, then the web store page
                        // if no activity handles market links.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps")));
                    } catch (ActivityNotFoundException marketException) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                    }
                    e.printStackTrace();
                    Log.e("Exception", e.getMessage());
                    return;
                }
            }
            // Reached only when neither network check passes, because both branches above return.
            NetworkUtils.showNoInternetMessage(this.activity);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_street_view);
        this.activity = this;
        // When this check fails, no views, dialog, geocoder or tracker are created, and onResume
        // skips its work under the same check.
        if (AppState.isReady(this.activity)) {
            this.backButton = (ImageButton) findViewById(R.id.ibtn_back);
            this.mainLayout = (LinearLayout) findViewById(R.id.ly_main);
            this.mapImage = (ImageView) findViewById(R.id.img_map);
            mainLayout.setVisibility(View.VISIBLE);
            this.moreAppImage = (ImageView) findViewById(R.id.iv_more_app);
            this.blastImage = (ImageView) findViewById(R.id.iv_blast);
            moreAppImage.setVisibility(View.GONE);
            this.errorLayout = (RelativeLayout) findViewById(R.id.ly_error);
            this.sampleLayout = (LinearLayout) findViewById(R.id.ly_sample);
            this.placeNameText = (TextView) findViewById(R.id.txt_placeName);
            this.errorText = (TextView) findViewById(R.id.txt_error);
            this.errorLayout.setVisibility(View.GONE);
            // The geocoder uses the device's default locale.
            this.geocoder = new Geocoder(this, Locale.getDefault());
            this.gpsTracker = new LocationTracker(this.activity);
            // Uses the platform fragment manager, because the panorama is the platform
            // StreetViewPanoramaFragment, not a support-library one.
            this.streetViewFragment = (StreetViewPanoramaFragment) getFragmentManager().findFragmentById(R.id.g_map_street);
            this.progressDialog = new ProgressDialog(this.activity);
            // Not cancelable, so it stays until the panorama change listener dismisses it or the
            // screen goes.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait");
            this.progressDialog.show();
            // The place name is both the geocoding query and the label shown on errors and in the
            // Maps link.
            this.placeName = getIntent().getStringExtra("place_name");

            // Request the panorama; onStreetViewPanoramaReady runs once it exists.
            this.streetViewFragment.getStreetViewPanoramaAsync(this.activity);
            // Click listeners are attached only after the panorama request, and only within the
            // readiness check.
            this.backButton.setOnClickListener(this);
            this.mapImage.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppState.isReady(this.activity)) {
            String query = this.placeName;
            // The current GPS position is used when the place cannot be geocoded.
            this.latitude = this.gpsTracker.getLatitude();
            this.longitude = this.gpsTracker.getLongitude();

            try {
                // Asks for up to five matches, but only the first is used.
                this.addresses = this.geocoder.getFromLocationName(query, 5);
                Log.e("addresses", String.valueOf(this.addresses.size()));
                // An empty result list throws here, and the catch below then leaves the GPS
                // coordinates in place.
                Address address = this.addresses.get(0);
                this.latitude = address.getLatitude();
                this.longitude = address.getLongitude();
            } catch (Exception e) {
                Log.e("Exception", "Exception" + e.getMessage());
                e.printStackTrace();
            }
            VoiceGpsApplication.getInstance();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog can't be cancelled by the user, so it goes with the screen (it is made only
        // when the screen was set up).
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}

/*
 * Shows the result of a phone-number lookup: onCreate reads the "number" extra, binds the views
 * and calls lookupNumber, which sends the number through a Retrofit service and handles the answer
 * asynchronously. A successful answer that carries a circle stores its coordinates, circle, time
 * and company in fields, reverse-geocodes the coordinates into a place name and fills the text
 * views. A failed request, a non-success status or an answer with no circle switches to the
 * not-found layout through showNotFound. The shared progress dialog is shown before the request
 * and dismissed on each of these outcomes. The stored latitude and longitude later drive the
 * show-location click, which opens a map at those coordinates.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.api.MobileInfoService;

import app.model.ApiKey;
import app.model.SavedLocation;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchNumberResultActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView numberText;
    public TextView userNameText;
    public TextView locationText;
    public TextView telecomCircleText;
    public TextView companyText;
    private LinearLayout showLocationLayout;
    private LinearLayout dataFoundLayout;
    private LinearLayout dataNotFoundLayout;
    public ImageView moreAppImage;
    public ImageView blastImage;
    /**
     * Holds this activity; it is the context for the dialog, the geocoder, the toasts and the
     * network checks.
     */
    public SearchNumberResultActivity activity;
    /**
     * The raw "number" extra; it goes into the request body through ApiKey without the prefix
     * shown on screen.
     */
    String phoneNumber;
    public String placeholder = "";
    public String baseUrl = "https://mobileinfo.p.mashape.com/";
    /**
     * Both stay 0.0 until a successful answer fills them, and onClick treats 0.0 in either one as
     * no location.
     */
    double longitude, latitude;
    String circleInfo;
    long time;
    String company;
    ProgressDialog progressDialog;
    /**
     * Kept in a field so onDestroy can cancel the request if the screen closes before the answer
     * arrives.
     */
    Call<SavedLocation> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_number_result);
        activity=this;
        phoneNumber = getIntent().getStringExtra("number");

        backButton = findViewById(R.id.ibtn_back);
        numberText = findViewById(R.id.txt_number);
        userNameText = findViewById(R.id.txt_user_name);
        locationText = findViewById(R.id.txt_location);
        telecomCircleText = findViewById(R.id.txt_telecome_circle);
        companyText = findViewById(R.id.txt_company);
        showLocationLayout = findViewById(R.id.ly_show_location);
        dataFoundLayout = findViewById(R.id.ly_data_found);
        dataNotFoundLayout = findViewById(R.id.ly_data_not_found);

        moreAppImage = findViewById(R.id.iv_more_app);
        blastImage = findViewById(R.id.iv_blast);
        moreAppImage.setVisibility(View.GONE);
        // Only the displayed number gets the "+91" prefix; the extra is read again here rather
        // than from phoneNumber.
        numberText.setText("+91" + getIntent().getStringExtra("number"));

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Searching...");
            // Not cancelable, so the user cannot close it while the request runs; only the
            // callbacks or onDestroy dismiss it.
            progressDialog.setCancelable(false);
        }
        // The request starts before the click listeners are set; its callback runs later, after
        // onCreate returns.
        lookupNumber();
        backButton.setOnClickListener(this);
        showLocationLayout.setOnClickListener(this);
    }

    private void lookupNumber() {
        progressDialog.show();
        Retrofit retrofit = ApiClient.buildRetrofit();
        MobileInfoService service = retrofit.create(MobileInfoService.class);
        ApiKey apiKey = new ApiKey(phoneNumber);

        // The call is stored before enqueue so that the field always refers to the request in
        // flight.
        call = service.getMobileInfo("YOUR_API_KEY", apiKey);
        call.enqueue(new Callback<SavedLocation>() {
            @Override
            public void onResponse(Call<SavedLocation> call, Response<SavedLocation> response) {
                // A non-success status shows the not-found layout; the location stays 0.0, 0.0.
                if (!response.isSuccessful()) {
                    Log.e("TAG", "onResponse: " + response.message());
                    showNotFound();
                    progressDialog.dismiss();
                } else {
                    // An answer without a circle found nothing for the number.
                    if (response.body() != null && response.body().circle != null) {
                        Log.e("TAG", "onResponse: " + response.message());
                        // The answer's values are copied into fields so that the show-location
                        // click can use the coordinates later.
                        latitude = response.body().latitude;
                        longitude = response.body().longitude;
                        circleInfo = response.body().circle;
                        time = response.body().time;
                        company = response.body().company;
                        String currentAdd = null;
                        try {
                            // Uses the device locale, so the place names come back in the user's
                            // language where the geocoder has them.
                            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                            String city = "", state = "", country = "";

                            // Asks for at most one address; the list may be empty, which leaves
                            // city, state and country as empty strings.
                            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                            if (addresses != null && !addresses.isEmpty()) {
                                // Any of these getters may return null, which the null checks
                                // below handle the same way as an empty string.
                                city = addresses.get(0).getLocality();
                                state = addresses.get(0).getAdminArea();
                                country = addresses.get(0).getCountryName();
                            }

                            StringBuilder areaCityStateCountry = new StringBuilder();
                            String separator = ", ";
                            // Nothing is written to the location, company or circle views unless
                            // the locality is non-empty. Example: city "Pune" with state
                            // "Maharashtra" and country "India" gives "Pune, Maharashtra, India";
                            // with an empty state it gives "Pune, India".
                            if (city != null && !city.isEmpty()) {
                                areaCityStateCountry.append(city);
                                if (state != null && !state.isEmpty()) {
                                    areaCityStateCountry.append(", ").append(state);
                                }
                                if (country != null && !country.isEmpty()) {
                                    areaCityStateCountry.append(separator).append(country);
                                }

                                if (!areaCityStateCountry.toString().isEmpty()) {
                                    currentAdd = "" + areaCityStateCountry.toString();
                                    locationText.setText(currentAdd);
                                }

                                if (company != null && !company.isEmpty()) {
                                    companyText.setText("" + company);
                                }

                                StringBuilder circleName = new StringBuilder();
                                if (circleInfo != null) {
                                    // Copies characters up to the first "(" and stops there.
                                    // Example: "Delhi(DL)" gives "Delhi", "Maharashtra (MH)" gives
                                    // "Maharashtra " with its trailing space, and a circle with no
                                    // "(" is copied whole.
                                    for (int i = 0; i < circleInfo.length(); i++) {
                                        if (!String.valueOf(circleInfo.charAt(i)).equals("(")) {
                                            circleName.append(String.valueOf(circleInfo.charAt(i)));
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                if (!circleName.toString().isEmpty()) {
                                    telecomCircleText.setText("" + circleName.toString());
                                }

                                circleName.delete(0, circleName.toString().length());
                                progressDialog.dismiss();
                            }
                            areaCityStateCountry.append("").append(country).toString().isEmpty();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The company is written here whether or not the geocoder found a locality
                        // or threw.
                        companyText.setText("" + company);
                        progressDialog.dismiss();

                    } else {
                        Log.e("TAG", "onResponse: " + response.message());

                        showNotFound();
                        progressDialog.dismiss();
                        // Returns early, so the log and dismiss after this branch run only for an
                        // answer that had a circle.
                        return;
                    }
                    Log.e("TAG", "onResponse: " + response.message());
                    progressDialog.dismiss();


                }

            }

            @Override
            public void onFailure(Call<SavedLocation> call, Throwable throwable) {
                // A network error, or the cancel made in onDestroy, ends here rather than in
                // onResponse.
                Log.e("TAG", "onFailure: " + throwable.getMessage());
                showNotFound();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * A failed or empty lookup hides the result rows and shows the not-found layout instead.
     */
    private void showNotFound() {
        dataFoundLayout.setVisibility(View.GONE);
        dataNotFoundLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A lookup still running when the screen goes is cancelled, and its dialog goes with it.
        call.cancel();
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;

            case R.id.ly_show_location:
                // Example: latitude 18.52 with longitude 73.85 opens the map; latitude 0.0 with
                // any longitude shows the "couldn't find location" toast instead.
                if (latitude != 0.0 && longitude != 0.0) {
                    // The settings screen opens only when both the GPS and the network checks
                    // report off, and then no map is opened.
                    if (!NetworkUtils.isGpsEnabled(activity) && !NetworkUtils.isNetworkEnabled(activity)) {
                        NetworkUtils.openLocationSettings(activity);
                        break;
                    }
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("https://www.google.com/maps/search/?api=1&map_action=map&query=" + latitude + "," + longitude));
                        // Pins the intent to the Maps activity by package and class, so a device
                        // without that app throws ActivityNotFoundException and gets the install
                        // toast.
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    } catch (Exception e) {
                        if (e instanceof ActivityNotFoundException) {
                            Toast.makeText(activity, "Please Install Google Maps Application!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("Exception", e.getMessage() );
                            e.printStackTrace();
                            // Leaves the switch just as the break after the if-else would, so any
                            // other exception is logged and ignored.
                            break;
                        }
                    }
                } else {
                    Toast.makeText(activity, "Sorry coudn't find location", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

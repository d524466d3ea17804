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

import fd.d_2;
import fd.o_2;
import fd.r_2;
import fd.s_2;
import fd.s_2$1;
import fd.w_2;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;

/**
 * Shows the lookup result for the number passed in the "number" extra; coordinates stay 0.0 until
 * a successful response fills them.
 */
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
    public SearchNumberResultActivity activity;
    String phoneNumber;
    public String placeholder = "";
    public String baseUrl = "https://mobileinfo.p.mashape.com/";
    double longitude, latitude;
    String circleInfo;
    long time;
    String company;
    ProgressDialog progressDialog;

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
        // The "+91" prefix is only for display; phoneNumber itself is sent to the service without
        // it.
        numberText.setText("+91" + getIntent().getStringExtra("number"));

        // progressDialog is always null on a fresh onCreate, so this check only skips setup if the
        // field was already assigned.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Searching...");
            progressDialog.setCancelable(false);
        }
        // Runs before the click listeners are attached, so the dialog is already showing and
        // blocks taps until a callback dismisses it.
        lookupNumber();
        backButton.setOnClickListener(this);
        showLocationLayout.setOnClickListener(this);
    }

    private void lookupNumber() {
        progressDialog.show();
        s_2 retrofit = ApiClient.buildRetrofit();
        // builds the service proxy by hand, checking its methods up front when the client asks for it
        w_2.a(MobileInfoService.class);
        // Methods are only validated eagerly when the client's flag is set; otherwise they are
        // resolved when first called through the proxy.
        if (retrofit.f) {
            o_2 platform = o_2.a();
            for (Method method : MobileInfoService.class.getDeclaredMethods()) {
                // Platform default methods and static methods are left out because they are not
                // service calls.
                if (!platform.a(method) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.a(method);
                }
            }
        }
        MobileInfoService service = (MobileInfoService) Proxy.newProxyInstance(MobileInfoService.class.getClassLoader(),
                new Class[]{MobileInfoService.class}, new s_2$1(retrofit, MobileInfoService.class));
        ApiKey apiKey = new ApiKey(phoneNumber);

        fd.b_2<SavedLocation> call = service.getMobileInfo("YOUR_API_KEY", apiKey);
        call.a(new d_2<SavedLocation>() {
            @Override
            public void a(fd.b_2<SavedLocation> call, r_2<SavedLocation> response) {
                // A non-success status only logs and dismisses; the views keep their layout
                // defaults and the location stays 0.0, 0.0.
                if (!response.a.b()) {
                    Log.e("TAG", "onResponse: " + response.a.d);
                    progressDialog.dismiss();
                } else {
                    if (response.b != null) {
                        Log.e("TAG", "onResponse: " + response.a.d);
                        latitude = response.b.latitude;
                        longitude = response.b.longitude;
                        circleInfo = response.b.circle;
                        time = response.b.time;
                        company = response.b.company;
                        String currentAdd = null;
                        try {
                            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                            String city = "", state = "", country = "";

                            // This is a blocking lookup run inside the response callback, asking
                            // for at most one address.
                            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                            if (addresses != null && !addresses.isEmpty()) {
                                city = addresses.get(0).getLocality();
                                state = addresses.get(0).getAdminArea();
                                country = addresses.get(0).getCountryName();
                            }

                            StringBuilder areaCityStateCountry = new StringBuilder();
                            String separator = ", ";
                            // Nothing is written to the location, company or circle views unless
                            // the locality is non-empty. Example: city "Pune" with state
                            // "Maharashtra" and country "India" gives "Pune, Maharashtra, India";
                            // with an empty state it gives "PuneIndia", since the separator is
                            // cleared.
                            if (city != null && !city.isEmpty()) {
                                areaCityStateCountry.append(city);
                                if (state != null && !state.isEmpty()) {
                                    areaCityStateCountry.append(", ").append(state);
                                } else {
                                    separator = "";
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

                                // Keeps the circle text up to the first "(". For example, "Kerala
                                // (KL)" becomes "Kerala ", with the trailing space kept.
                                StringBuilder packageName = new StringBuilder();
                                if (circleInfo != null) {
                                    for (int i = 0; i < circleInfo.length(); i++) {
                                        if (!String.valueOf(circleInfo.charAt(i)).equals("(")) {
                                            packageName.append(String.valueOf(circleInfo.charAt(i)));
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                if (!packageName.toString().isEmpty()) {
                                    telecomCircleText.setText("" + packageName.toString());
                                }

                                packageName.delete(0, packageName.toString().length());
                                progressDialog.dismiss();
                            }
                            // The result of this line is thrown away, so it has no effect on the
                            // views.
                            areaCityStateCountry.append("").append(country).toString().isEmpty();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // This runs even when geocoding failed or the city was empty, so the
                        // company view may show "null" here.
                        companyText.setText("" + company);
                        StringBuilder packageName = new StringBuilder();
                        packageName.toString().isEmpty();
                        packageName.delete(0, packageName.toString().length());
                        progressDialog.dismiss();

                    } else {
                        Log.e("TAG", "onResponse: " + response.a.d);


                        progressDialog.dismiss();
                        return;
                    }
                    Log.e("TAG", "onResponse: " + response.a.d);
                    progressDialog.dismiss();


                }

            }

            @Override
            public void a(fd.b_2<SavedLocation> call, Throwable throwable) {
                Log.e("TAG", "onFailure: " + throwable.getMessage());
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;

            case R.id.ly_show_location:
                // The 0.0 check covers both "no result yet" and a failed lookup. A real point
                // lying exactly on the equator or the prime meridian is rejected as well.
                if (latitude != 0.0 && longitude != 0.0) {
                    if (!NetworkUtils.isGpsEnabled(activity) && !NetworkUtils.isNetworkEnabled(activity)) {
                        NetworkUtils.openLocationSettings(activity);
                        break;
                    }
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("https://www.google.com/maps/search/?api=1&map_action=map&query=" + latitude + "," + longitude));
                        // Pinning the Maps class turns a missing Maps app into
                        // ActivityNotFoundException rather than opening a browser or a chooser.
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    } catch (Exception e) {
                        if (e instanceof ActivityNotFoundException) {
                            Toast.makeText(activity, "Please Install Google Maps Application!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("Exception", e.getMessage() );
                            e.printStackTrace();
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

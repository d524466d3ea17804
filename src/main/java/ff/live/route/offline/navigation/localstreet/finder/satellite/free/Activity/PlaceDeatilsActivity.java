/*
 * Shows one place's details. onCreate reads the place id, coordinates, name, distance and type
 * from the launching intent. When location and a network are both on, it fetches the Places
 * details JSON with Volley, fills the address, phone, website, rating and review views in the
 * response callback, checks the saved favourites and asks for the map. onMapReady drops a marker
 * at the intent coordinates, and onClick routes icon taps to maps, directions, the dialer, the
 * website screen, the favourites list or a favourite toggle. checkFavourite and the toggle share
 * isFavourite and favouriteIndex, and the toggle writes the whole favourites map back to shared
 * preferences as JSON.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import adapters.ReviewsAdapter;

import app.model.AdItem;
import app.model.Review;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaceDeatilsActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {


    private TextView nameText, durationText;
    public TextView addressText, phoneText, urlText, distanceText;
    public RecyclerView reviewsList;
    public RatingBar ratingBar;
    public ReviewsAdapter reviewsAdapter;
    private Toolbar toolbar;
    private ImageView favButton, urlButton, callButton, mapButton, directionButton;
    private SupportMapFragment mapFragment;
    /**
     * Filled from the intent extras in onCreate; latitude and longitude stay strings and are
     * parsed to doubles only in onMapReady.
     */
    private String placeId, latitude, longitude, placeName, placeType;
    /**
     * Text passed in by the caller, shown as-is in distanceText and saved unchanged into a
     * favourite.
     */
    public String distance;
    /**
     * Rebuilt from scratch on each successful details response; null until a response with at
     * least one review arrives.
     */
    public ArrayList<Review> reviews;
    public TextView reviewsTitleText;
    private AlertDialog.Builder dialogBuilder;
    private ImageView shareIcon, favIcon;

    /**
     * Self reference used where an inner listener needs the activity as its Context.
     */
    PlaceDeatilsActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_deatils);
        activity = this;
        // init must run before setUpToolbar, which uses the toolbar, favIcon and shareIcon views
        // that init looks up.
        init();
        setUpToolbar();

        // All extras are strings; a missing one comes back null.
        placeId = getIntent().getStringExtra("placeId");

        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        placeName = getIntent().getStringExtra("placeName");

        nameText.setText(placeName);
        distance = getIntent().getStringExtra("distance");
        placeType = getIntent().getStringExtra("placeType");

        // Loading needs location services plus either wifi or mobile data; otherwise only the
        // matching dialog is shown, and the request, the favourite check and the map setup are all
        // skipped.
        if (NetworkUtils.isLocationEnabled(activity) && (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileDataConnected(activity))) {
            // The details path has no leading slash, so AppConfig.mapsApi must end with one for
            // the URL to be valid.
            String details_url = AppConfig.mapsApi + "maps/api/place/details/json?placeid=" + placeId;
            String json_url = details_url + "&key=" + NearbyPlacesHelper.apiKey;
            // The API key is left out of the log
            Log.e("json_url", details_url);
            final ProgressDialog dialog;
            // The dialog cannot be cancelled by the user, so it closes only when a callback
            // dismisses it.
            dialog = ProgressDialog.show(this, "", "Loading...", true, false);
            dialog.show();
            // Volley delivers this listener on the main thread after onCreate has returned, so the
            // views can be set directly.
            StringRequest stringRequest = new StringRequest(json_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed first so the dialog closes even if the parsing below throws.
                    dialog.dismiss();

                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String status = jsonResponse.getString("status");

                        // Any status other than ok, compared ignoring case, leaves the fields at
                        // their layout text.
                        if (status.equalsIgnoreCase("ok")) {
                            JSONObject resultJson = jsonResponse.getJSONObject("result");

                            // Each optional field falls back to "-"; the call and website buttons
                            // test for that exact text to decide whether to act.
                            if (resultJson.has("formatted_address")) {
                                addressText.setText(resultJson.getString("formatted_address"));
                            } else {
                                addressText.setText("-");
                            }

                            if (resultJson.has("international_phone_number")) {
                                phoneText.setText(resultJson.getString("international_phone_number"));
                            } else {
                                phoneText.setText("-");
                            }

                            if (resultJson.has("website")) {
                                urlText.setText(resultJson.getString("website"));
                            } else {

                                urlText.setText("-");
                            }

                            // The distance comes from the intent, not from the response.
                            distanceText.setText(distance);
                            if (resultJson.has("website")) {
                                urlText.setText(resultJson.getString("website"));
                            } else {
                                urlText.setText("-");
                            }

                            if (resultJson.has("rating")) {
                                // The rating is read as a string and parsed, so "4.5" becomes
                                // 4.5f. A non-numeric value throws and is caught below, which
                                // leaves the reviews unfilled.
                                ratingBar.setRating(Float.parseFloat(resultJson.getString("rating")));
                            } else {
                                ratingBar.setRating(0);
                            }

                            if (resultJson.has("reviews")) {

                                JSONArray reviewsJsonArray = resultJson.getJSONArray("reviews");
                                // An empty array hides the reviews title; a missing array only
                                // logs and leaves the title as it was.
                                if (reviewsJsonArray.length() > 0) {

                                    Log.e("TAG1", "Inside reviews");
                                    reviews = new ArrayList<Review>();

                                    // Shown again in case the layout or an earlier pass hid it.
                                    if (reviewsTitleText.getVisibility() == View.GONE) {
                                        reviewsTitleText.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < reviewsJsonArray.length(); i++) {
                                        JSONObject reviewJson = reviewsJsonArray.getJSONObject(i);

                                        Review review = new Review();
                                        // Each review must carry all seven keys. getString throws
                                        // on a missing one, which abandons the whole list through
                                        // the catch below.
                                        review.authorName = reviewJson.getString("author_name");
                                        review.authorUrl = reviewJson.getString("author_url");
                                        review.language = reviewJson.getString("language");
                                        review.profilePhotoUrl = reviewJson.getString("profile_photo_url");
                                        review.rating = reviewJson.getString("rating");
                                        review.relativeTimeDescription = reviewJson.getString("relative_time_description");
                                        review.text = reviewJson.getString("text");

                                        reviews.add(review);
                                    }
                                    Log.e("ReviewsDataList", String.valueOf(reviews.size()));
                                    // A new layout manager and adapter are attached each time,
                                    // replacing any earlier list.
                                    reviewsList.setLayoutManager(new LinearLayoutManager(activity));
                                    reviewsAdapter = new ReviewsAdapter(reviews);

                                    reviewsList.setAdapter(reviewsAdapter);
                                } else {
                                    reviewsTitleText.setVisibility(View.GONE);
                                }
                            } else {
                                Log.e("Json", "Json Doesn't have reviews field");
                            }
                        } else {
                            Log.e("Error", "Json error");
                            // The toast appears only below SDK level HONEYCOMB; on later levels a
                            // non-ok status is only logged.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                Toast.makeText(activity, "Json Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Error", e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                }
            }
            );
            // A new request queue is created for this single request.
            Volley.newRequestQueue(this).add(stringRequest);

            // Runs as soon as the request is queued, not after it completes, since it reads only
            // local storage.
            checkFavourite();
            // onMapReady is called later with the map and uses the coordinates read above.
            mapFragment.getMapAsync(this);


        } else if (!NetworkUtils.isMobileDataConnected(activity) && !NetworkUtils.isWifiConnected(activity)) {
            NetworkUtils.showNoInternetDialog(activity);
        } else if (!NetworkUtils.isLocationEnabled(activity)) {
            NetworkUtils.showLocationDialog(activity);
        }

        mapButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        directionButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        urlButton.setOnClickListener(this);
        favIcon.setOnClickListener(this);


    }

    /**
     * Looks up every view by id, so it must run after setContentView; mapFragment is the map
     * fragment declared in that layout.
     */
    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        addressText = (TextView) findViewById(R.id.txt_placeaddress);
        phoneText = (TextView) findViewById(R.id.txt_placephone);
        urlText = (TextView) findViewById(R.id.txt_placeurl);
        durationText = (TextView) findViewById(R.id.txt_duration);
        distanceText = (TextView) findViewById(R.id.txt_placeDistance);
        reviewsList = (RecyclerView) findViewById(R.id.lv_reviews);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        favButton = (ImageView) findViewById(R.id.img_placefav);
        urlButton = (ImageView) findViewById(R.id.img_placeurl);
        callButton = (ImageView) findViewById(R.id.img_placecall);
        mapButton = (ImageView) findViewById(R.id.img_placemap);
        directionButton = (ImageView) findViewById(R.id.img_direction);
        callButton = (ImageView) findViewById(R.id.img_placecall);
        reviewsTitleText = (TextView) findViewById(R.id.txt_reviews);
        nameText = (TextView) findViewById(R.id.txt_title);
        // The favourites icon in the toolbar is the iv_more_app view that opens the favourites list.
        favIcon = (ImageView) findViewById(R.id.iv_more_app);
        shareIcon = (ImageView) findViewById(R.id.iv_share);

    }

    /**
     * Installs the toolbar as the action bar with an up arrow and no title, turns the toolbar's
     * right icon into the favourites button and hides the share icon. getSupportActionBar returns
     * the bar only because setSupportActionBar ran first.
     */
    public void setUpToolbar() {

        setSupportActionBar(toolbar);


        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getDelegate().getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        favIcon.setImageResource(R.drawable.ic_favorites);
        shareIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks through the stored favourites under this place's type for an entry whose fullImage
     * equals the place id, ignoring case. index starts at -1 and is raised before each comparison,
     * so it ends at the match's position: a match at the third entry steps 0, 1, 2 and stores 2.
     * On a match the heart turns red and isFavourite and favouriteIndex are set; with no match
     * both keep their field defaults.
     */
    private void checkFavourite() {
        boolean found = false;
        final ProgressDialog dialog;
        dialog = ProgressDialog.show(this, "", "Loading...", true, false);
        dialog.show();
        DatabaseHelper favouriteStore = new DatabaseHelper(activity);
        HashMap<String, ArrayList<AdItem>> favourites = favouriteStore.getFavourites();
        int index = -1;
        // A null map or no list for this type means the place is not stored.
        if (favourites != null) {
            if (favourites.get(placeType) != null) {
                for (AdItem favourite : favourites.get(placeType)) {
                    index++;
                    if (favourite.fullImage.equalsIgnoreCase(placeId)) {
                        found = true;
                        break;
                    }
                }
            }
        }
        if (found) {
            favButton.setImageResource(R.drawable.heart_red);
            isFavourite = true;
            favouriteIndex = index;
        }
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * isFavourite mirrors the heart icon; favouriteIndex has meaning only while it is true.
     */
    private boolean isFavourite = false;
    private int favouriteIndex;
    /**
     * Reloaded from DatabaseHelper on every favourite tap and written back whole.
     */
    HashMap<String, ArrayList<AdItem>> favourites;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_placemap:
                // The query puts the coordinates first and the encoded name in parentheses as the
                // pin label.
                String google_map_url = "http://maps.google.co.in/maps?q=loc:" + latitude + "," + longitude + "(" + Uri.encode(placeName) + ")";
                try {
                    if (NetworkUtils.isLocationEnabled(activity) && (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileDataConnected(activity))) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(google_map_url));
                        // Pinned to the Maps app's activity, so startActivity throws
                        // ActivityNotFoundException when that app is absent, and the catch then
                        // opens its store page.
                        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(i);
                    } else if (!NetworkUtils.isLocationEnabled(activity)) {
                        NetworkUtils.showLocationDialog(activity);
                    } else if (!NetworkUtils.isMobileDataConnected(activity) && !NetworkUtils.isWifiConnected(activity)) {
                        NetworkUtils.showNoInternetDialog(activity);
                    }

                } catch (Exception e) {
                    // Other exception types reach only the log below.
                    if (e instanceof ActivityNotFoundException) {
                        try {
                            if (NetworkUtils.isLocationEnabled(activity) && (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileDataConnected(activity))) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                                startActivity(intent);
                            } else if (!NetworkUtils.isLocationEnabled(activity)) {
                                NetworkUtils.showLocationDialog(activity);
                            } else if (!NetworkUtils.isMobileDataConnected(activity) && !NetworkUtils.isWifiConnected(activity)) {
                                NetworkUtils.showNoInternetDialog(activity);
                            }

                        } catch (ActivityNotFoundException e1) {
                            // Falls back to the web store page when no app handles market links.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                        }
                    }
                    Log.e("Error1", e.getMessage());
                }
                break;

            case R.id.img_placefav:
                // The favourite tap toggles. Removing deletes the entry at favouriteIndex from
                // this type's list and drops the type once its list is empty. Adding stores the
                // place in an AdItem and records its position. In both cases the whole map is then
                // serialised with Gson and saved under AppState.favouritesKey.
                DatabaseHelper favouriteStore = new DatabaseHelper(activity);

                favourites = favouriteStore.getFavourites();
                if (isFavourite) {
                    isFavourite = false;
                    favButton.setImageResource(R.drawable.heart);
                    if (favourites.get(placeType) != null) {
                        // Removes by the index found in checkFavourite or kept when it was added, so
                        // the entry must still sit at that position in the freshly loaded list.
                        favourites.get(placeType).remove(favouriteIndex);
                        if (favourites.get(placeType) != null) {
                            // An emptied type is removed so the favourites screen shows no empty
                            // category.
                            if (favourites.get(placeType).size() <= 0)
                                favourites.remove(placeType);
                        }

                    }
                } else if (!isFavourite) {
                    isFavourite = true;
                    favButton.setImageResource(R.drawable.heart_red);
                    // AdItem fields serve as slots: fullImage holds the place id, appLink the
                    // name, fullThumbImage the latitude, name the longitude, packageName the
                    // distance and thumbImage the type. PlaceFavouriteActivity reads them back
                    // from the same slots, so both must change together.
                    AdItem favItem = new AdItem();
                    favItem.fullImage = placeId;
                    favItem.appLink = placeName;
                    favItem.fullThumbImage = latitude;
                    favItem.name = longitude;
                    favItem.packageName = distance;
                    favItem.thumbImage = placeType;
                    // A null map means nothing has been saved yet, so a fresh map with a one-item
                    // list is made.
                    if (favourites == null) {

                        favourites = new HashMap<>();
                        ArrayList<AdItem> presentFavourites = new ArrayList<>();
                        presentFavourites.add(favItem);
                        favourites.put(placeType, presentFavourites);
                    } else if (favourites.get(placeType) == null) {
                        ArrayList<AdItem> presentFavourites = new ArrayList<>();
                        presentFavourites.add(favItem);
                        favourites.put(placeType, presentFavourites);
                        Log.e("MakeFav", "added new place as fav");
                    } else {
                        favourites.get(placeType).add(favItem);
                    }
                    // The new entry is last in its list, so a later removal finds it there.
                    favouriteIndex = favourites.get(placeType).size() - 1;

                }

                // Written through the helper's own preferences so getFavourites reads the same key
                // later; apply saves asynchronously.
                SharedPreferences.Editor editor = favouriteStore.preferences.edit();
                editor.putString(AppState.favouritesKey, new Gson().toJson(favourites));
                editor.apply();
                Log.e("Add", "adding is Done");
                break;

            case R.id.img_direction:
                try {
                    // Only the encoded name is sent as the destination, not the coordinates.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(placeName)));
                    i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException innerEx) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
                        startActivity(i);
                    }
                    e.printStackTrace();
                }
                break;

            case R.id.img_placecall:

                Log.e("Click", "Cliked");
                dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("Call Confirmation");
                dialogBuilder.setMessage("Are sure want to make call");
                dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @SuppressLint("MissingPermission")
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A phone of "-" means the response had none, so Yes then does nothing.
                        if (!phoneText.getText().toString().equalsIgnoreCase("-")) {

                            String phone = phoneText.getText().toString();
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.fromParts("tel", phone, null));
                            startActivity(callIntent);
                        }

                    }
                });
                dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dialogBuilder.show();

                break;
            case R.id.img_placeurl:
                // Opens the in-app website screen only when a website was loaded.
                if (!urlText.getText().toString().equalsIgnoreCase("-")) {

                    Intent i = new Intent(activity, PlaceWebsiteActivity.class);
                    i.putExtra("url", urlText.getText().toString());
                    startActivity(i);
                }
                break;
            // The toolbar favourites icon opens the saved list.
            case R.id.iv_more_app:
                Intent i = new Intent(activity, PlaceFavouriteActivity.class);
                startActivity(i);
                break;
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Parses the intent strings, so a missing or non-numeric lat or lng throws here. The map
        // is requested only in onCreate's online branch.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        markerOptions.title(placeName);
        googleMap.addMarker(markerOptions);

        CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
        cameraBuilder.target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        cameraBuilder.zoom(18f);

        // The camera jumps without animation to the same point as the marker.
        googleMap.moveCamera((CameraUpdateFactory.newCameraPosition(cameraBuilder.build())));
    }
}

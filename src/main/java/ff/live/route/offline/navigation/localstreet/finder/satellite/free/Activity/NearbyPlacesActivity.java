/*
 * Builds a single Places nearby-search URL from the position and settings held in
 * NearbyPlacesHelper, and sends it once through Volley while a progress dialog blocks the screen.
 * Each result becomes a string map holding its id, coordinates, name, type and a distance in the
 * user's unit. The list `places` is the one data set: the SimpleAdapter shows it, and a tapped
 * row's map is copied whole into the details screen's extras. The map icon sends only the place
 * type to the Google Maps app.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.VoiceGpsApplication;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the places of the "placeType" extra around the current position, from the Places nearby
 * search within the radius and unit of the settings; a row opens the place's details.
 */
public class NearbyPlacesActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    public ListView placeListView;
    public TextView errorText;
    private String placeType;
    // One row per place, keyed by the extras PlaceDeatilsActivity reads.
    ArrayList<HashMap<String, String>> places = new ArrayList<>();

    /**
     * The toolbar's up arrow behaves like the back key, so it finishes this screen instead of
     * going to a declared parent. Returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearby_places);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        placeListView = findViewById(R.id.lv_places);
        errorText = findViewById(R.id.txt_error);
        findViewById(R.id.iv_map).setOnClickListener(this);

        // Read once here, and used by both the request URL and the map icon's search.
        placeType = getIntent().getStringExtra("placeType");
        // Searches around the present fix, as the route finder reads it on resume.
        VoiceGpsApplication.refresh();

        // The settings' radius is in their unit, "KM" or "Mile"; the search takes metres.
        final double unitMetres = NearbyPlacesHelper.distanceUnit.equalsIgnoreCase("KM") ? 1000 : 1609.344;
        // Lat and long are strings and are joined into the URL as they are. Radius example: 2 in
        // "Mile" gives 2 × 1609.344 = 3218.688, rounded to 3219 metres; 1.5 in "KM" gives 1500.
        String places_path = AppConfig.mapsApi + "maps/api/place/nearbysearch/json?location=" + NearbyPlacesHelper.currentLat + "," + NearbyPlacesHelper.currentLong + "&radius=" + Math.round(NearbyPlacesHelper.searchRadius * unitMetres) + "&type=" + placeType;

        // the API key is left out of the log
        Log.e("NearbyPlacesActivity", places_path);

        // Indeterminate and not cancelable, so the user waits until the success or the error
        // callback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(NearbyPlacesActivity.this, "", "Loading...", true, false);

        // The key is appended only to the sent URL, not to the logged one. Volley calls both
        // listeners on the main thread, which is why they can change views directly.
        Volley.newRequestQueue(this).add(new StringRequest(places_path + "&key=" + NearbyPlacesHelper.apiKey, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a JSON failure below cannot leave the dialog open.
                progressDialog.dismiss();
                try {
                    // ZERO_RESULTS comes with an empty "results" array.
                    JSONArray jResults = new JSONObject(response).getJSONArray("results");
                    for (int i = 0; i < jResults.length(); i++) {
                        JSONObject jPlace = jResults.getJSONObject(i);
                        JSONObject jLocation = jPlace.getJSONObject("geometry").getJSONObject("location");
                        float[] metres = new float[1];
                        // Fills metres[0] with the straight-line distance from the current
                        // position to the place.
                        Location.distanceBetween(Double.parseDouble(NearbyPlacesHelper.currentLat), Double.parseDouble(NearbyPlacesHelper.currentLong),
                                jLocation.getDouble("lat"), jLocation.getDouble("lng"), metres);

                        HashMap<String, String> place = new HashMap<>();
                        place.put("placeId", jPlace.getString("place_id"));
                        place.put("lat", jLocation.getString("lat"));
                        place.put("lng", jLocation.getString("lng"));
                        place.put("placeName", jPlace.getString("name"));
                        // Example: 2414 m in "KM" gives 2.414, shown as "2.4 KM"; in "Mile", 2414
                        // / 1609.344 ≈ 1.4999 gives "1.5 Mile". String.format uses the default
                        // locale, so the decimal mark may be a comma.
                        place.put("distance", String.format("%.1f %s", metres[0] / unitMetres, NearbyPlacesHelper.distanceUnit));
                        place.put("placeType", placeType);
                        places.add(place);
                    }
                } catch (JSONException e) {
                    // Rows parsed before the bad entry stay in the list; that entry and every
                    // later one are lost.
                    e.printStackTrace();
                }
                // Covers both an empty "results" array and a parse failure on the first row.
                if (places.isEmpty()) {
                    errorText.setVisibility(View.VISIBLE);
                }
                // The adapter wraps `places` itself, so list positions match indexes into it. Only
                // the "placeName" and "distance" keys are shown.
                placeListView.setAdapter(new SimpleAdapter(NearbyPlacesActivity.this, places, R.layout.favourite_child,
                        new String[]{"placeName", "distance"}, new int[]{R.id.txt_place_name, R.id.txt_place_distance}));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // No adapter is set on a network error, so the list stays empty and only the error
                // text is shown.
                errorText.setVisibility(View.VISIBLE);
            }
        }));

        // Attached before the response arrives; until then the list has no rows to tap.
        placeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NearbyPlacesActivity.this, PlaceDeatilsActivity.class);
                // Every key becomes a String extra: placeId, lat, lng, placeName, distance and
                // placeType.
                for (Map.Entry<String, String> extra : places.get(position).entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * The map icon searches the Google Maps app for the place type.
     */
    @Override
    public void onClick(View v) {
        // Underscores in the type become plus signs, which a URL query reads as spaces.
        String mapsUrl = "http://maps.google.com/maps?q=" + placeType.replaceAll("_", "+");
        Log.e("json_url", mapsUrl);
        // Example: "gas_station" becomes the query "gas+station".
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl));
        // Pinned to the Maps app's activity; if Maps is not installed, startActivity throws
        // ActivityNotFoundException.
        mapsIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            startActivity(mapsIntent);
        } catch (Exception ex) {
            if (ex instanceof ActivityNotFoundException) {

                Toast.makeText(this, "Please Install Google Maps Application!!", Toast.LENGTH_SHORT).show();
            } else {

                // Any other start failure is only logged, and the user sees nothing.
                ex.printStackTrace();
            }
        }
    }
}

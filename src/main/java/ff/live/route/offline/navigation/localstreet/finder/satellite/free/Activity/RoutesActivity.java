/*
 * Fetches driving directions between two place names and shows each returned route as one row of a
 * list. onCreate first checks connectivity and stops with a dialog if there is none. Otherwise it
 * builds a directions URL from the intent extras and sends it through a Volley queue behind a
 * modal progress dialog. The response callback turns the JSON into CategoryList groups of Category
 * legs of SubCategory steps, then hands them to RoutesAdapter together with the two place names.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapters.RoutesAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.model.Category;
import app.model.CategoryList;
import app.model.SubCategory;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    public ListView routeListView;
    RoutesAdapter routeAdapter;
    ArrayList<Category> routeInfos = new ArrayList<>();
    ArrayList<CategoryList> routeGroups = new ArrayList<>();

    private RoutesActivity activity;
    public String sourcePlace, destinationPlace;
    private boolean alternatives;


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling the activity is finished explicitly, so both the
        // toolbar's up arrow and the back key close this screen.
        super.onBackPressed();


        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_routes);

        activity = this;

        toolbar = findViewById(R.id.toolbar);

        routeListView = findViewById(R.id.lv_routes);

        // The request goes ahead only when Wi-Fi is connected, or when mobile is connected and
        // mobile data is enabled. If mobile data is off, the mobile-data dialog wins; otherwise
        // the no-connection dialog appears only when neither network is connected. In every
        // failing case onCreate returns before the request, so the list stays empty.
        if (!NetworkUtils.isWifiConnected(activity)
                && (!NetworkUtils.isMobileConnected(activity) || !NetworkUtils.isMobileDataEnabled(activity))) {
            if (!NetworkUtils.isMobileDataEnabled(activity)) {
                NetworkUtils.showMobileDataDialog(activity);
            } else if (!NetworkUtils.isWifiConnected(activity)
                    && !NetworkUtils.isMobileConnected(activity)) {
                NetworkUtils.showNoConnectionDialog(activity);
            }
            return;
        }

        // Alternative routes are requested unless the caller passes "alt" as false. The value is
        // written into the URL as the text true or false.
        alternatives = getIntent().getBooleanExtra("alt", true);

        Log.e("InsideRoutesActivity", String.valueOf(alternatives));

        sourcePlace = getIntent().getStringExtra("source_place");
        destinationPlace = getIntent().getStringExtra("destination_place");

        // The place strings are URL-encoded, so spaces and & in a name stay inside the query.
        String route_path = AppConfig.mapsApi + "maps/api/directions/json?origin=" + Uri.encode(sourcePlace) + "&destination=" + Uri.encode(destinationPlace) + "&mode=driving&alternatives=" + alternatives + "&key=" + NearbyPlacesHelper.apiKey + "&sensor=true";

        // the API key is left out of the log
        Log.e("RoutesActivity", route_path.substring(0, route_path.indexOf("&key=")));

        // The dialog is indeterminate and not cancelable, so the screen stays blocked until one of
        // the two Volley callbacks dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(RoutesActivity.this, "", "Loading...", true, false);
        progressDialog.show();

        Volley.newRequestQueue(this).add(new StringRequest(route_path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The dialog is dismissed before parsing, so a parse failure does not leave it on
                // screen.
                progressDialog.dismiss();

                try {

                    JSONObject jObject = new JSONObject(response);
                    // Each element of "routes" becomes one CategoryList. A missing key anywhere
                    // below throws JSONException, which skips the adapter setup, so nothing is
                    // shown.
                    JSONArray jRoutes = jObject.getJSONArray("routes");


                    for (int i = 0; i < jRoutes.length(); i++) {

                        JSONObject routesObject = jRoutes.getJSONObject(i);

                        JSONArray jLegs = routesObject.getJSONArray("legs");
                        // A new list per route, so each group holds only its own legs.
                        routeInfos = new ArrayList<>();

                        for (int j = 0; j < jLegs.length(); j++) {

                            JSONObject jsonObject = jLegs.getJSONObject(j);

                            // Only the display "text" of distance and duration is kept, not any
                            // numeric value.
                            JSONObject jDistance = jsonObject.getJSONObject("distance");
                            String distance = jDistance.getString("text");
                            Log.e("distance", distance);

                            JSONObject jDuration = jsonObject.getJSONObject("duration");
                            String duration = jDuration.getString("text");

                            JSONArray jSteps = jsonObject.getJSONArray("steps");
                            ArrayList<SubCategory> stepsList = new ArrayList<>();

                            for (int step = 0; step < jSteps.length(); step++) {

                                SubCategory subCategory = new SubCategory();

                                JSONObject jStepsObject = jSteps.getJSONObject(step);

                                JSONObject jStepDistance = jStepsObject.getJSONObject("distance");
                                String stepDistance = jStepDistance.getString("text");

                                JSONObject jStepDuration = jStepsObject.getJSONObject("duration");
                                String stepDuration = jStepDuration.getString("text");

                                String html_instruction = jStepsObject.getString("html_instructions");

                                // The markup is stripped by exact string replacement. For example,
                                // "Turn <b>left</b> onto <b>Main St</b><div
                                // style=\"font-size:0.9em\">Toll road</div>" becomes "Turn left
                                // onto Main St Toll road". Tags in other forms are left in the
                                // text.
                                html_instruction = html_instruction.replace("<b>", "");

                                html_instruction = html_instruction.replace("</b>", "");

                                html_instruction = html_instruction.replace("<div style=\"font-size:0.9em\">", " ");

                                html_instruction = html_instruction.replace("</div>", "");

                                html_instruction = html_instruction.replace("&nbsp;", " ");

                                String travel_mode = jStepsObject.getString("travel_mode");

                                // Step fields are stored in SubCategory slots: id holds the step
                                // distance, name the duration, imageUrl the cleaned instruction
                                // and description the travel mode. RoutesAdapter reads them back
                                // from these same slots.
                                subCategory.id = stepDistance;
                                subCategory.name = stepDuration;
                                subCategory.imageUrl = html_instruction;
                                subCategory.description = travel_mode;

                                stepsList.add(subCategory);
                            }

                            String start_address = jsonObject.getString("start_address");

                            String end_address = jsonObject.getString("end_address");

                            Category category = new Category();

                            // A leg is stored the same way: id is the leg distance, name the
                            // duration, imageUrl the start address and description the end
                            // address, with its steps attached.
                            category.id = distance;
                            category.name = duration;
                            category.subCategories = stepsList;
                            category.imageUrl = start_address;
                            category.description = end_address;

                            routeInfos.add(category);
                        }

                        CategoryList categoryList = new CategoryList();

                        // The route's "summary" string is kept in the version slot as the label
                        // for the group.
                        categoryList.version = jRoutes.getJSONObject(i).getString("summary");
                        categoryList.categories = routeInfos;

                        routeGroups.add(categoryList);
                    }

                    Log.e("RoutesArrayListSize1", String.valueOf(routeGroups.size()));

                    // The adapter is built only once, after every route has been parsed. It
                    // receives the raw place names so that each row can refer back to the same
                    // trip.
                    routeAdapter = new RoutesAdapter(RoutesActivity.this, routeGroups, sourcePlace, destinationPlace);

                    routeListView.setAdapter(routeAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A timeout or an HTTP error status gives no message, which Log.e would reject.
                Log.e("Error", String.valueOf(error.getMessage()));
            }
        }));
    }
}

/*
 * Lists saved favourite places grouped by place type in an expandable list. onCreate loads the
 * favourites map from DatabaseHelper, copies its keys into categories and its lists into
 * placesByCategory, and passes both to FavouritesAdapter. A child tap rebuilds the details intent
 * from the AdItem slots and opens PlaceDeatilsActivity. onResume reloads the map and refills those
 * same two collection objects before calling notifyDataSetChanged.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapters.FavouritesAdapter;

import app.model.AdItem;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaceFavouriteActivity extends AppCompatActivity implements View.OnClickListener {

    PlaceFavouriteActivity activity;
    DatabaseHelper favouriteStore;
    HashMap<String, ArrayList<AdItem>> favourites;
    FavouritesAdapter adapter;
    /**
     * Gives the group order; group positions index into this list, so it must stay in step with
     * placesByCategory.
     */
    public List<String> categories = new ArrayList<String>();
    HashMap<String, ArrayList<AdItem>> placesByCategory = new HashMap<String, ArrayList<AdItem>>();
    private Toolbar toolbar;
    private ImageView leftIcon, rightIcon;
    private TextView titleText;
    ExpandableListView expandableList;
    TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_favourite);
        activity = this;
        // init creates favouriteStore, so it must run before getFavourites below.
        init();
        setUpToolbar();

        favourites = favouriteStore.getFavourites();
        // A null map means nothing was ever saved; the screen keeps its layout state, and onResume
        // also returns early in that case.
        if (favourites == null) {
            Toast.makeText(activity, "No Fav Found", Toast.LENGTH_SHORT).show();
            return;
        }


        if (favourites.size() > 0) {

            if (expandableList.getVisibility() == View.INVISIBLE)
                expandableList.setVisibility(View.VISIBLE);
            if (errorText.getVisibility() == View.VISIBLE)
                errorText.setVisibility(View.GONE);

            Log.e("test", String.valueOf(favourites));
            Log.e("ListSize", String.valueOf(favourites.size()));
            // Keys follow the HashMap's iteration order, so the categories have no fixed sort.
            for (String key : favourites.keySet()) {
                categories.add(key);
                Log.e("Key", key);
            }

            for (int i = 0; i < categories.size(); i++) {
                Log.e("CategoryName", categories.get(i));
                ArrayList<AdItem> categoryFav = favourites.get(categories.get(i));
                Log.e("ArrayListSize", String.valueOf(categoryFav.size()));


                placesByCategory.put(categories.get(i), categoryFav);
            }
            Log.e("HeadList Size", String.valueOf(categories.size()));
            adapter = new FavouritesAdapter(this, categories, placesByCategory);
            expandableList.setAdapter(adapter);
            expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {
                    // Finds the tapped place by group and child position in the shared
                    // collections. Returning false lets the list's default click handling run as
                    // well.
                    AdItem place = placesByCategory.get(categories.get(groupPosition)).get(childPosition);

                    Intent intent = new Intent(PlaceFavouriteActivity.this, PlaceDeatilsActivity.class);
                    // Extras are read from the same AdItem slots the details screen filled when it
                    // saved the place.
                    intent.putExtra("placeId", place.fullImage);
                    intent.putExtra("lat", place.fullThumbImage);
                    intent.putExtra("lng", place.name);
                    intent.putExtra("placeName", place.appLink);
                    intent.putExtra("distance", place.packageName);
                    intent.putExtra("placeType", place.thumbImage);
                    startActivity(intent);
                    return false;
                }
            });

        } else {
            // An empty map shows the error text instead of the list.
            errorText.setVisibility(View.VISIBLE);
        }


    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        errorText = (TextView) findViewById(R.id.txt_error);
        expandableList = (ExpandableListView) findViewById(R.id.lv_expandable);
        titleText = (TextView) findViewById(R.id.txt_title);
        leftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        // Created after onCreate has set activity, so the helper receives a non-null context.
        favouriteStore = new DatabaseHelper(activity);

    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getDelegate().getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        titleText.setText("Favourite Places");
        rightIcon.setVisibility(View.INVISIBLE);
        leftIcon.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The newly loaded map is handed to the lists the adapter and the click handler share, so
        // removals made on the details screen show here.
        favourites = favouriteStore.getFavourites();
        if (favourites == null)
            return;

        // Empty map: the error text is shown and the list is hidden.
        if (favourites.size() <= 0) {

            errorText.setVisibility(View.VISIBLE);
            if (adapter != null)
                adapter.notifyDataSetChanged();


            expandableList.setVisibility(View.INVISIBLE);
        } else {

            // Cleared and refilled in place rather than replaced, because the adapter and the
            // child click listener were given these same objects.
            categories.clear();
            categories.addAll(favourites.keySet());
            placesByCategory.clear();
            placesByCategory.putAll(favourites);
            if (adapter != null)
                adapter.notifyDataSetChanged();

        }

    }


}

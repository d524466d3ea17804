/*
 * Lists nearby-place categories in sections and filters them by a search query. In onCreate, when
 * AppState.isReady is true, the views are bound and LoadPlacesTask loads placeMap off the main
 * thread, then binds a SectionAdapter to it. Each change to the query builds a filtered copy of
 * placeMap and swaps in a new adapter, or shows the error text when too many sections come out
 * empty. A layout listener on the main layout resets keypadVisible when the soft keyboard closes.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SectionAdapter;

import app.model.Place;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoriesActivity extends BaseActivity implements View.OnClickListener {

    CategoriesActivity activity;
    private ImageButton backButton;
    public RecyclerView placeTypesView;
    public SearchView searchBar;
    public SectionAdapter adapter;
    /**
     * Filled by LoadPlacesTask. The outer key is the section and the inner key is the text the
     * search matches against. It is null until the task's doInBackground finishes.
     */
    public HashMap<String, HashMap<String, Place>> placeMap;
    /**
     * A copy of placeMap's keys taken once in the task. The filter walks this list rather than
     * placeMap itself.
     */
    public ArrayList<String> categoryKeys;
    /**
     * Only ever set back to false here, by the layout listener, when the keyboard takes 15% of the
     * screen height or less.
     */
    public boolean keypadVisible = false;
    public TextView errorText;

    ImageView blastImage;

    ImageView moreAppImage;

    private TextView titleText;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {

        super.onActivityReenter(resultCode, data);
        Log.e("ReEnter", "ReEnter");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        showAdmobBanner(this,(FrameLayout) findViewById(R.id.adMobView));

        activity = CategoriesActivity.this;

        // When isReady is false, none of the views below are bound and no data loads, but the
        // layout listener further down is still attached.
        if (AppState.isReady(activity)) {

            placeTypesView = findViewById(R.id.lv_place_types);
            searchBar = findViewById(R.id.search_bar);
            titleText = findViewById(R.id.toolbartxt);
            titleText.setText("Near By Places");

            moreAppImage = findViewById(R.id.iv_more_app);
            blastImage = findViewById(R.id.iv_blast);
            moreAppImage.setVisibility(View.GONE);
            backButton = (ImageButton) findViewById(R.id.ibtn_back);
            backButton.setOnClickListener(this);
            // The task runs in the background while the rest of onCreate continues, so placeMap
            // and categoryKeys stay null until its doInBackground ends.
            new LoadPlacesTask().execute();

            errorText = findViewById(R.id.txt_error);

            searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false lets SearchView carry on with its own submit handling, since
                    // results already follow each keystroke.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // The filter runs only on a non-empty query. Clearing the query brings back
                    // the full list.
                    if (!query.equalsIgnoreCase("")) {
                        HashMap<String, HashMap<String, Place>> filteredMap = new HashMap<>();
                        // For each section, keeps the entries whose key contains the query, with
                        // both sides lowercased. For example, the query "cafe" matches a key
                        // "Internet Cafe". Each section is added even when nothing matched, so the
                        // loop below can count it.
                        for (final String key : categoryKeys) {
                            HashMap<String, Place> map = placeMap.get(key);
                            ArrayList<String> keys = new ArrayList<>(map.keySet());
                            HashMap<String, Place> sectionMap = new HashMap<>();
                            for (int i = 0; i < keys.size(); i++) {
                                if (keys.get(i).toLowerCase().contains(query.toLowerCase()) || keys.get(i).toLowerCase().equalsIgnoreCase(query.toLowerCase())) {
                                    sectionMap.put(keys.get(i), map.get(keys.get(i)));
                                }
                            }
                            filteredMap.put(key, sectionMap);
                        }
                        int countZero = 0;
                        // Iterates over a copy of the key set because removing from filteredMap
                        // while looping over its own keySet would throw
                        // ConcurrentModificationException.
                        for (String key : new ArrayList<>(filteredMap.keySet())) {
                            HashMap<String, Place> section = filteredMap.get(key);
                            if (section.size() == 0) {
                                countZero = countZero + 1;
                                filteredMap.remove(key);
                            }
                        }
                        // The list stays visible while fewer than two sections are empty. With
                        // three sections, one empty section gives countZero 1 and the other two
                        // are shown. Two empty sections give 2, and the error text appears even
                        // though one section still has matches.
                        if (countZero < 2) {

                            errorText.setVisibility(View.GONE);
                            placeTypesView.setVisibility(View.VISIBLE);

                            // A new adapter over the filtered map is built on every keystroke, and
                            // the layout manager is set again with it.
                            placeTypesView.setLayoutManager(new LinearLayoutManager(activity));
                            adapter = new SectionAdapter(activity, filteredMap, searchBar);
                            placeTypesView.setAdapter(adapter);
                        } else {


                            Log.e("visibility_flag", "visibility_flag==false");

                            placeTypesView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                        }

                    } else if (query.equalsIgnoreCase("")) {

                        Log.e("visibility_flag", "visibility_flag==true");

                        errorText.setVisibility(View.GONE);
                        placeTypesView.setVisibility(View.VISIBLE);
                        // Here the layout manager set in onPostExecute is kept and only the
                        // adapter is replaced.
                        adapter = new SectionAdapter(activity, placeMap, searchBar);
                        placeTypesView.setAdapter(adapter);
                    }
                    return false;
                }
            });

            placeTypesView.setNestedScrollingEnabled(false);
        }

        final LinearLayout mainLayout = findViewById(R.id.main_ly);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mainLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = mainLayout.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                Log.d("TAG", "keypadHeight = " + keypadHeight);

                // Example: a root height of 2000 gives a threshold of 300. A keypadHeight of 0
                // counts as closed and 800 as open, and nothing happens in the open case.
                if (keypadHeight <= screenHeight * 0.15) {
                    // keyboard is closed
                    if (keypadVisible) {
                        keypadVisible = false;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(AppState.isReady(activity)) {

            Log.e("OnResume", "OnResume");
        }
    }

    /**
     * A raw AsyncTask. onPreExecute and onPostExecute run on the main thread around
     * doInBackground, which runs on a worker thread. All three reach the activity's fields through
     * CategoriesActivity.this.
     */
    public final class LoadPlacesTask extends AsyncTask {
        ProgressDialog progressDialog;

        public final void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(CategoriesActivity.this.activity);
            // The dialog cannot be cancelled, so the user waits on it until onPostExecute
            // dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait");
            this.progressDialog.show();
        }

        public final Object doInBackground(Object... params) {
            new NearbyPlacesHelper(CategoriesActivity.this.activity);
            // getCategories is called statically. The instance built on the line above is
            // never used.
            CategoriesActivity.this.placeMap = NearbyPlacesHelper.getCategories();
            // Taken on the worker thread right after placeMap, so both fields are set before
            // onPostExecute binds the adapter.
            CategoriesActivity.this.categoryKeys = new ArrayList<>(CategoriesActivity.this.placeMap.keySet());
            return null;
        }

        public final void onPostExecute(Object result) {
            this.progressDialog.dismiss();
            CategoriesActivity.this.placeTypesView.setLayoutManager(new LinearLayoutManager(CategoriesActivity.this.activity));
            CategoriesActivity.this.adapter = new SectionAdapter(CategoriesActivity.this.activity, CategoriesActivity.this.placeMap, CategoriesActivity.this.searchBar);
            CategoriesActivity.this.placeTypesView.setAdapter(CategoriesActivity.this.adapter);
        }
    }
}

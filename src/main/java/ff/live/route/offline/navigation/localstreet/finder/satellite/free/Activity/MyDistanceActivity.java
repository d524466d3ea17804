/*
 * Lists the distances DatabaseHelper returns for "my_distance" in a vertical RecyclerView, with an
 * empty message when none exist. It follows the same pattern as the area list, with static list,
 * adapter and views, and a reload in onResume gated by AppState.distanceUpdated. onResume does not
 * clear that flag, so each resume reloads until other code resets it. An extra iv_moreapps button
 * opens HomePageActivity when Wi-Fi or mobile data is connected and otherwise shows the location
 * dialog.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DistanceAdapter;

import app.model.RouteDraft;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.HomePageActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;

import java.util.ArrayList;

public class MyDistanceActivity extends BaseActivity implements View.OnClickListener {

    public static RecyclerView distanceList;
    public static DistanceAdapter adapter;
    DatabaseHelper dbHelper;
    /**
     * onCreate replaces this with the query result, and the adapter holds that same object.
     */
    public static ArrayList<RouteDraft> distances = new ArrayList<>();

    private MyDistanceActivity activity;
    private ImageView shareButton;
    private ImageButton backButton;
    public static TextView noDistanceText;
    public static boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_distance);
        FrameLayout fb_bann = findViewById(R.id.fb_banner);

        showFacebookBanner(this,fb_bann);

        activity = this;

        if (AppState.isReady(activity)) {

            backButton = findViewById(R.id.ibtn_back);
            shareButton = findViewById(R.id.img_share_app);
            dbHelper = new DatabaseHelper(activity);

            noDistanceText = findViewById(R.id.tv_no_distance);

            distanceList =  findViewById(R.id.rc_distance);
            distanceList.setLayoutManager(new LinearLayoutManager(MyDistanceActivity.this, RecyclerView.VERTICAL, false));
            // The database result becomes the shared static list handed to the adapter below.
            distances = dbHelper.getDistances("my_distance");
            adapter = new DistanceAdapter(this, distances);
            distanceList.setAdapter(adapter);

            // An empty result hides the list and shows the message; otherwise the layout's
            // defaults stand.
            if (distances.size() <= 0) {
                distanceList.setVisibility(View.GONE);
                noDistanceText.setVisibility(View.VISIBLE);
            }

            AppState.distanceUpdated = false;


            backButton.setOnClickListener(MyDistanceActivity.this);
            shareButton.setOnClickListener(MyDistanceActivity.this);
            // This view is looked up only to attach the listener and is not kept in a field.
            findViewById(R.id.iv_moreapps).setOnClickListener(MyDistanceActivity.this);

            AppState.distanceUpdated = false;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;

            case R.id.img_share_app:
                AppState.shareApp(activity);
                break;

            case R.id.iv_moreapps:
                // Only the connection type is checked here; without Wi-Fi or mobile data the
                // location dialog is shown instead.
                if (NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity)) {
                    startActivity(new Intent(activity, HomePageActivity.class));
                } else {
                    NetworkUtils.showLocationDialog(activity);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppState.isReady(activity)) {

            // dbHelper, adapter and the views exist only if onCreate passed the same readiness
            // check.
            if (AppState.distanceUpdated) {

                ArrayList<RouteDraft> temp = new ArrayList<>();
                // Only the contents of the query result are copied into distances.
                temp = dbHelper.getDistances("my_distance");

                // The list is refilled in place because the adapter holds this reference; the
                // empty message shows only when no distance is left.
                distances.clear();
                for (int i = 0; i < temp.size(); i++) {
                    distances.add(temp.get(i));
                }
                adapter.notifyDataSetChanged();
                distanceList.setVisibility(distances.size() > 0 ? View.VISIBLE : View.GONE);
                noDistanceText.setVisibility(distances.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // In this file resumed is only ever set to false.
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

}

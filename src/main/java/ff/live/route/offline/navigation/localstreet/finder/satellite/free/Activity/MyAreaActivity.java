/*
 * Lists the areas DatabaseHelper returns for "my_area" in a vertical RecyclerView and shows an
 * empty message when there are none. The list, adapter and some views are static, so the latest
 * onCreate overwrites them. onResume reloads from the database only when AppState.areaUpdated is
 * set, refilling the same list in place so the adapter sees the change, then clears the flag. The
 * banner is shown before the readiness check, so it appears even when nothing else is set up.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AreaAdapter;

import app.model.RouteInfo;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.BaseActivity;

import java.util.ArrayList;

public class MyAreaActivity extends BaseActivity implements View.OnClickListener {

    public static RecyclerView areaList;
    public static AreaAdapter adapter;
    DatabaseHelper dbHelper;
    /**
     * onCreate replaces this with the query result and hands that same object to the adapter, so
     * later reloads must change it in place rather than reassign it.
     */
    public static ArrayList<RouteInfo> areas = new ArrayList<>();

    private MyAreaActivity activity;
    private ImageView shareButton;
    private ImageButton backButton;
    public static TextView noAreaText;
    /**
     * Set true in onResume, when AppState.isReady holds, and back to false in onStop and
     * onDestroy.
     */
    public static boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_area2);
        FrameLayout fb_bann = findViewById(R.id.fb_banner);

        showFacebookBanner(this,fb_bann);

        activity = this;

        if (AppState.isReady(activity)) {

            backButton = findViewById(R.id.ibtn_back);
            shareButton = findViewById(R.id.img_share_app);
            shareButton.setVisibility(View.VISIBLE);

            dbHelper = new DatabaseHelper(this);

            noAreaText = findViewById(R.id.tv_no_area);

            areaList = findViewById(R.id.rc_area);
            areaList.setLayoutManager(new LinearLayoutManager(MyAreaActivity.this, RecyclerView.VERTICAL, false));
            areas = dbHelper.getAreas("my_area");
            adapter = new AreaAdapter(this, areas);
            areaList.setAdapter(adapter);

            // With a non-empty list the layout's default visibilities are kept.
            if (areas.size() <= 0) {
                areaList.setVisibility(View.GONE);
                noAreaText.setVisibility(View.VISIBLE);
            }

            backButton.setOnClickListener(MyAreaActivity.this);
            shareButton.setOnClickListener(MyAreaActivity.this);

            // Cleared right after the initial load, so the onResume that follows onCreate does not
            // query the database a second time.
            AppState.areaUpdated = false;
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
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // dbHelper and adapter exist only if onCreate passed the same check.
        if (AppState.isReady(activity)) {
            resumed = true;

            if (AppState.areaUpdated) {

                ArrayList<RouteInfo> temp = new ArrayList<>();
                // The empty list built above is replaced by the query result; only its contents
                // are copied into areas.
                temp = dbHelper.getAreas("my_area");

                areas.clear();
                for (int i = 0; i < temp.size(); i++) {
                    areas.add(temp.get(i));
                }

                adapter.notifyDataSetChanged();
                // The empty message shows only when no area is left.
                areaList.setVisibility(areas.size() > 0 ? View.VISIBLE : View.GONE);
                noAreaText.setVisibility(areas.size() > 0 ? View.GONE : View.VISIBLE);

                // Logs the item just saved back, which selectedIndex still points at when it is
                // in the list. The flag is cleared, as in onCreate, so a later resume does not
                // reload and read it again.
                if (AppState.selectedIndex < areas.size())
                    Log.e("TAG", "UPDAT--->" + areas.get(AppState.selectedIndex).points.size());
                AppState.areaUpdated = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Going to the background clears the flag; onResume sets it again.
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }
}

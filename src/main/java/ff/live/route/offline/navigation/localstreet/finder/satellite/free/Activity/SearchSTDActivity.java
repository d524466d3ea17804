/*
 * Hosts a two-tab pager for STD code lookups, one page for finding by city and one for finding by
 * code, with pages from InfoTabsAdapter. A tab listener and a page listener keep the TabLayout and
 * the ViewPager on the same position in both directions. A global layout listener on the root view
 * measures how much of the window is covered and records whether the soft keyboard is open in
 * keypadVisible. View setup runs only when AppState.isReady returns true, but the keyboard
 * listener is attached either way.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;

import adapters.InfoTabsAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

public class SearchSTDActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    private SearchSTDActivity activity;
    private ImageButton backButton;
    public ImageView moreAppImage;
    public ImageView blastImage;
    private InfoTabsAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Public and updated on every layout pass; it changes only when the covered height crosses 15%
     * of the root height.
     */
    public boolean keypadVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_std);
        activity = SearchSTDActivity.this;
        // When this returns false, the tabs, pager and back button get no setup or listeners, and
        // only the keyboard tracking below is attached.
        if (AppState.isReady(activity)) {
            backButton = findViewById(R.id.ibtn_back);
            tabLayout = findViewById(R.id.tabLayout);
            viewPager = findViewById(R.id.viewPager);
            moreAppImage = findViewById(R.id.iv_more_app);
            blastImage = findViewById(R.id.iv_blast);
            moreAppImage.setVisibility(View.GONE);
            // Tabs are added in this order, so position 0 is city and position 1 is STD code; the
            // adapter must return its pages in the same order.
            tabLayout.addTab(tabLayout.newTab().setText("Find By City"));
            tabLayout.addTab(tabLayout.newTab().setText("Find By STD Code"));
            pagerAdapter = new InfoTabsAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setOnTabSelectedListener(this);
            viewPager.setOnPageChangeListener(this);
            backButton.setOnClickListener(this);
        }


        // Attached outside the readiness check, so the root view must exist in this layout
        // whatever isReady returns.
        final View activityRootView = findViewById(R.id.sStd_ll_main);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = activityRootView.getRootView().getHeight();

                        // Anything below the visible frame counts as keyboard. Example: a root
                        // height of 2000 with a visible bottom of 1200 gives 800, which is above
                        // 2000 times 0.15, or 300, so the keyboard counts as open.
                        int keypadHeight = screenHeight - r.bottom;

                        Log.d("SearchSTDActivity", "keypadHeight = " + keypadHeight);

                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            if (!keypadVisible) {
                                keypadVisible = true;
                            }
                        } else {
                            // keyboard is closed
                            if (keypadVisible) {
                                keypadVisible = false;
                            }
                        }
                    }
                });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position is used as the page index, so tab order must match the adapter's
        // page order.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt returns null for a position with no tab, so the adapter must not have more
        // pages than the two tabs added in onCreate.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // Selecting a tab that is already selected goes to onTabReselected, which does nothing, so
        // the tab and page listeners do not call each other in a loop.
        tab.select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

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
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Hosts two tabs, find by country and find by ISD code, over a ViewPager whose pages come from
 * RouteTabsAdapter. The tabs and the pager are kept in step both ways: choosing a tab moves the
 * pager, and swiping the pager selects the matching tab. A global layout listener on the root view
 * records whether the on-screen keypad is showing in the public keypadVisible field.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import adapters.RouteTabsAdapter;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

public class SearchISDActivity extends AppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener {

    private SearchISDActivity activity;

    public ImageView moreAppImage, blastImage;

    private ImageButton backButton;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private RouteTabsAdapter pagerAdapter;


    /**
     * True while the keypad covers more than 15% of the window height. It is updated only by the
     * layout listener set up in onCreate.
     */
    public boolean keypadVisible = false;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ibtn_back) {
            onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_isd);

        activity = this;

        // The views, tabs, pager and listeners are set up only when AppState reports ready.
        // Otherwise the layout is shown with nothing wired, and the tab and pager callbacks never
        // fire.
        if (AppState.isReady(activity)) {

            backButton = findViewById(R.id.ibtn_back);

            tabLayout = findViewById(R.id.tabLayout);

            viewPager = findViewById(R.id.viewPager);

            moreAppImage = findViewById(R.id.iv_more_app);
            blastImage = findViewById(R.id.iv_blast);

            moreAppImage.setVisibility(View.GONE);

            // The tab order must match the page order of RouteTabsAdapter, because positions are
            // passed straight between the tab layout and the pager.
            tabLayout.addTab(tabLayout.newTab().setText("Find By Country"));
            tabLayout.addTab(tabLayout.newTab().setText("Find By ISD Code"));

            pagerAdapter = new RouteTabsAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            tabLayout.setOnTabSelectedListener(this);
            viewPager.setOnPageChangeListener(this);

            backButton.setOnClickListener(this);
        }

        final View rootView = findViewById(R.id.sIsd_ll_main);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = rootView.getRootView().getHeight();
                // The window's visible bottom moves up when the keypad opens. For example, a root
                // height of 2000 with r.bottom at 1200 gives 800, which is above 300, so the
                // keypad counts as shown. With r.bottom at 1900 the difference is 100 and it
                // counts as hidden.
                int heightDifference = height - r.bottom;

                Log.d("SearchISDActivity", "keypadHeight = " + heightDifference);

                // the keypad counts as shown when it covers more than 15% of the screen height
                if (heightDifference > 0.15 * height) {

                    // The flag is written only when the state changes, so repeated layout passes
                    // in the same state leave it untouched.
                    if (!keypadVisible) {

                        keypadVisible = true;

                    }

                } else {

                    if (keypadVisible) {


                        keypadVisible = false;
                    }
                }
            }
        });
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab's position is used directly as the pager page index.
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
        // getTabAt returns null for a page index with no tab, so the pager must not expose more
        // pages than the two tabs.
        tabLayout.getTabAt(position).select();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

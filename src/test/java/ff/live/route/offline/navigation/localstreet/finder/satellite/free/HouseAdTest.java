/*
 * Checks the house-ad flow using ads put straight into AppConfig's static lists. Start on
 * SplashHomeActivity opens FullScreenAdActivity showing one ad's name. The more-apps icon on
 * MyDistanceActivity opens HomePageActivity, whose grid tiles launch each ad's store link. Each
 * test fills the lists, builds a fresh activity and drives it by clicks; tearDown empties the
 * lists and resets the shared index because these statics outlive a single test. The ad helper
 * derives package name and link from the display name, so every expected link traces back to a
 * name.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.AdModel;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.FullScreenAdActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MyDistanceActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SplashHomeActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.Splash_MenuActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.HomePageActivity;

/** The house-ad screens: the full-screen ad after Start, and the "more apps" grid. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

    @Before
    public void setUp() {
        // Runs before each test so every activity below is built on the same prepared device state
        // from TestHost.
        TestHost.device();
    }

    @After
    public void tearDown() {
        // primaryAds and secondaryAds are static, so ads added by one test would otherwise still
        // be shown in the next.
        AppConfig.primaryAds.clear();
        AppConfig.secondaryAds.clear();
        // The rotation test counts on adIndex starting at zero; a value left over from an earlier
        // run would shift which ad comes first.
        AppConfig.adIndex = 0;
    }

    @Test
    public void startShowsTheHouseAdsInTurnOverTheMenu() {
        AppConfig.primaryAds.add(ad("Alpha Maps"));
        AppConfig.primaryAds.add(ad("Beta Compass"));
        // setup() drives the activity through its lifecycle so the Start button exists and is
        // clickable.
        SplashHomeActivity splash = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        // Two ads over three starts: the stored index wraps once it passes the list.
        assertEquals("Alpha Maps", startAndCloseAd(splash));
        // With two ads the index goes 0, 1, then 2 wraps to 0, which is why the third start shows
        // "Alpha Maps" again.
        assertEquals("Beta Compass", startAndCloseAd(splash));
        assertEquals("Alpha Maps", startAndCloseAd(splash));
    }

    @Test
    public void onlySecondaryAdsStillOpenTheAdScreen() {
        // The primary list is empty here, so the name shown can only have come from the secondary
        // list.
        AppConfig.secondaryAds.add(ad("Gamma Finder"));
        SplashHomeActivity splash = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        assertEquals("Gamma Finder", startAndCloseAd(splash));
    }

    @Test
    public void moreAppsShowsTheHouseAdGridAndATileOpensItsStoreLink() {
        AppConfig.primaryAds.add(ad("Alpha Maps"));
        AppConfig.secondaryAds.add(ad("Gamma Finder"));
        // Both lists hold one ad, and the grid must show both.
        MyDistanceActivity distances = Robolectric.buildActivity(MyDistanceActivity.class).setup().get();
        distances.findViewById(R.id.iv_moreapps).performClick();
        HomePageActivity home = next(distances, HomePageActivity.class);
        TestHost.idle();
        RecyclerView grid = home.findViewById(R.id.ll_main);
        // Two children prove the grid joins the primary ad and the secondary ad, primary first, as
        // the next two checks confirm by name.
        assertEquals(2, grid.getChildCount());
        assertEquals("Alpha Maps", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_app_name)).getText().toString());
        assertEquals("Gamma Finder", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_app_name)).getText().toString());

        grid.getChildAt(1).performClick();
        // The store intent is read from the application's shadow rather than from the
        // HomePageActivity's shadow.
        Intent store = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=gamma.finder", store.getDataString());
    }

    /** Taps Start; the ad screen opens over the menu, shows one ad's name and closes on its button. */
    private static String startAndCloseAd(SplashHomeActivity splash) {
        // Each call clicks Start again on the same splash instance, so the stored ad index
        // advances between calls.
        splash.findViewById(R.id.start).performClick();
        FullScreenAdActivity ad = next(splash, FullScreenAdActivity.class);
        // Besides the ad screen, splash must also have started Splash_MenuActivity;
        // getNextStartedActivity pops the queued intent checked here.
        assertEquals(Splash_MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        String name = ((TextView) ad.findViewById(R.id.txt_ad_name)).getText().toString();
        // The close icon must finish the ad activity, leaving the menu underneath.
        ad.findViewById(R.id.iv_close).performClick();
        assertTrue(ad.isFinishing());
        return name;
    }

    private static AdModel ad(String name) {
        AdModel ad = new AdModel();
        ad.name = name;
        // Lower-cases the name and turns spaces into dots: "Gamma Finder" becomes "gamma.finder".
        ad.packageName = name.toLowerCase().replace(' ', '.');
        ad.appLink = "market://details?id=" + ad.packageName;
        return ad;
    }
}

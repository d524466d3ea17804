/*
 * Walks from LauncherActivity through the splash screen to the menu, then checks that each of the
 * four menu tiles starts its screen. The tiles are tapped on the same menu instance. Each next()
 * call takes the activity started by the tap just before it, so taps and checks must alternate.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.AreaMeasurementActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.RouteFindActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SplashHomeActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.Splash_MenuActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.VoiceNavigationActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestHost.device();
    }

    @Test
    public void launcherReachesTheMenuAndEachTileOpensItsScreen() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        SplashHomeActivity splash = next(launcher, SplashHomeActivity.class);
        // The start button on the splash screen leads to the menu.
        splash.findViewById(R.id.start).performClick();
        Splash_MenuActivity menu = next(splash, Splash_MenuActivity.class);

        // The tile ids do not match the screens they open: splash_camera opens the route finder,
        // splash_gallery voice navigation, splash_albums area measurement and splash_more the
        // compass.
        menu.findViewById(R.id.splash_camera).performClick();
        next(menu, RouteFindActivity.class);
        menu.findViewById(R.id.splash_gallery).performClick();
        next(menu, VoiceNavigationActivity.class);
        menu.findViewById(R.id.splash_albums).performClick();
        next(menu, AreaMeasurementActivity.class);
        menu.findViewById(R.id.splash_more).performClick();
        next(menu, CompassActivity.class);
    }
}

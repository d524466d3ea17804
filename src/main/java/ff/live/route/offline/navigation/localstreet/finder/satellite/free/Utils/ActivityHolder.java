package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils;

import android.app.Activity;

import app.model.LocationTracker;

/**
 * Keeps the screen that is about to open a location-based screen, so trigger() can start a
 * location fix for it first.
 */
public class ActivityHolder {
    /**
     * This field is static: each new holder replaces it, and trigger uses the latest one. Before
     * any holder is made it is null.
     */
    private static Activity activity;

    public ActivityHolder(Activity activity) {
        ActivityHolder.activity = activity;
    }

    public static void trigger() {
        new LocationTracker(activity);
    }
}

package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import android.app.Application;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;

/**
 * The application: keeps its one instance and refreshes the current position that the share
 * links are built from.
 */
public class VoiceGpsApplication extends Application {
    private static VoiceGpsApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Before onCreate runs, getInstance returns null and refresh builds the helper from null.
        instance = this;
    }

    public static VoiceGpsApplication getInstance() {
        return instance;
    }

    // Brings NearbyPlacesHelper.currentLat/currentLong up to date from a fresh location fix.
    public static void refresh() {
        new NearbyPlacesHelper(instance);
        NearbyPlacesHelper.updateCurrentLocation();
    }
}

package ff.live.route.offline.navigation.localstreet.finder.satellite.free.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.model.RouteDraft;
import app.model.RouteInfo;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

/**
 * State shared between screens in static fields, plus the small checks every screen runs before
 * setting itself up.
 */
public class AppState {
    // Measurement mode: 1 new distance, 2 new area, 3 saved distance, 4 saved area.
    public static int mode;
    // Position of the saved distance or area being edited or deleted.
    public static int selectedIndex;
    public static RouteDraft selectedDistance;
    public static RouteInfo selectedArea;
    // The result text of the measurement being saved.
    public static String routeName;
    public static String distanceUnit;
    public static String areaUnit;
    // Boxed so callers can compare with equals; 0.0 means no position known yet.
    public static Double latitude = 0.0;
    public static Double longitude = 0.0;
    public static boolean distanceUpdated;
    public static boolean areaUpdated;
    public static boolean gpsEnabled;
    public static boolean networkEnabled;
    // SharedPreferences key of the favourite places JSON.
    public static String favouritesKey = "favourite_places";
    public static boolean countryResultOpened;
    public static boolean isdResultOpened;
    public static boolean cityResultOpened;
    public static boolean resultPending;

    /**
     * True while the activity is alive, so set-up and callbacks never run on a finished screen.
     */
    public static boolean isReady(Activity activity) {
        return !activity.isFinishing();
    }

    /**
     * This is the same check as isReady under another name.
     */
    public static boolean isInitialized(Activity activity) {
        return isReady(activity);
    }

    // True when a location provider (GPS or network) is on.
    public static boolean isEnabled(Activity activity) {
        return NetworkUtils.isLocationEnabled(activity);
    }

    /**
     * Offers the app's store link to any app that can send text.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The chooser makes the user pick the sending app each time, even when a default is set.
        context.startActivity(Intent.createChooser(intent, "Share App"));
    }

    // The marker drawn at the current location.
    public static Bitmap getMarkerBitmap(Activity activity) {
        // A new bitmap is decoded on every call.
        return BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_current_location);
    }
}

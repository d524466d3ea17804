/*
 * Static getters and setters over the app's default SharedPreferences. The preferences are fetched
 * anew from the given context on each call, and every write goes through apply().
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences: 0 and "" when a key is absent.
 */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, String key) {
        // A stored 0 cannot be told apart from an absent key. A key that holds a value of another
        // type makes getInt throw ClassCastException.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}

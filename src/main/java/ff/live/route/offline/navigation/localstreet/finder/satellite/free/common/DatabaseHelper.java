package ff.live.route.offline.navigation.localstreet.finder.satellite.free.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.model.AdItem;
import app.model.RouteDraft;
import app.model.RouteInfo;

/**
 * Stores the saved distances, areas and favourite places as Gson JSON in the default
 * SharedPreferences (not SQLite). The lists are never null: empty when nothing is stored.
 */
public class DatabaseHelper {
    public SharedPreferences preferences;
    private final Gson gson = new Gson();

    public DatabaseHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private <T> ArrayList<T> getList(String key, Type type) {
        // A missing key yields "[]", so a list that was never stored comes back empty.
        return gson.fromJson(preferences.getString(key, "[]"), type);
    }

    private void putJson(String key, Object value) {
        // apply writes in the background. A read right after still sees the new value from memory.
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public ArrayList<RouteDraft> getDistances(String key) {
        return getList(key, new TypeToken<ArrayList<RouteDraft>>() {}.getType());
    }

    public void saveDistances(String key, ArrayList<RouteDraft> distances) {
        putJson(key, distances);
    }

    public ArrayList<RouteInfo> getAreas(String key) {
        return getList(key, new TypeToken<ArrayList<RouteInfo>>() {}.getType());
    }

    public void saveAreas(String key, ArrayList<RouteInfo> areas) {
        putJson(key, areas);
    }

    public void saveDouble(String key, Double value) {
        // The value is stored as text, so a null value is written as "null".
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }

    /**
     * The favourite places by place type, stored under AppState.favouritesKey; null when none
     * were ever stored.
     */
    public HashMap<String, ArrayList<AdItem>> getFavourites() {
        String json = preferences.getString(AppState.favouritesKey, null);
        // Unlike the lists, an absent entry gives null here. Callers must tell "none stored" apart
        // from an empty map.
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<HashMap<String, ArrayList<AdItem>>>() {}.getType());
    }
}

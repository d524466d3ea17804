// Stand-in for Firebase's FirebaseRemoteConfig: one instance per app. Nothing is ever fetched and
// no defaults are set, so every key answers the static default (false, ""), as the real one does
// for a key it has no value for.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike the real one, which throws.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }
}

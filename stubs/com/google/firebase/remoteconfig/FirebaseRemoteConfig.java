/*
 * Stand-in for Firebase Remote Config (no registry here serves it): no value is ever fetched, so
 * every key reads empty unless a test's own call sets it.
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> mValues = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }

    /** For tests: a value as a fetch would have brought it. */
    public void setValueForTest(String key, String value) {
        mValues.put(key, value);
    }
}

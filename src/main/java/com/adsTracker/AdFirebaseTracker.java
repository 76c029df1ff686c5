package com.adsTracker;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Reads the eCPM-ordered rewarded unit ids from Firebase Remote Config.
 */
public class AdFirebaseTracker {

    private static final String ECPM_AD_UNIT_ID_KEY = "eCPMAdUnitId";

    /**
     * The comma-separated unit ids of the remote value, or null when the value is empty.
     */
    public static String[] geteCPMAdUnitId() {
        String value = FirebaseRemoteConfig.getInstance().getString(ECPM_AD_UNIT_ID_KEY);
        if (value.isEmpty()) {
            return null;
        }
        return value.split(",");
    }
}

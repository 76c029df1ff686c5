package com.adsTracker;

import android.app.Activity;

/**
 * Keeps the activity for the ads' effectiveness tracking.
 */
public class AdsOnEffective {

    private static Activity m_Activity = null;

    public static void init(Activity activity) {
        m_Activity = activity;
    }
}

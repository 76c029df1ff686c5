/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (an ad service: nothing is fetched or shown).
 * A unit id of the form ca-app-pub-<digits>/<digits> loads, any other fails to load; show() on a
 * loaded ad rewards the viewer and closes. Callbacks are posted to the main looper, never made
 * from inside a call. Each call is logged under the tag "RewardedVideoAd" with the unit id.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static final String TAG = "RewardedVideoAd";

    /** Whether the viewer watches to the end and is rewarded; a test may set false. */
    public static boolean watchedToEnd = true;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener mListener;
    private String mAdUnitId;
    private boolean mLoaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.d(TAG, "loadAd " + adUnitId);
        mAdUnitId = adUnitId;
        final boolean valid = adUnitId.matches("ca-app-pub-\\d+/\\d+");
        mHandler.post(() -> {
            mLoaded = valid;
            if (valid) {
                mListener.onRewardedVideoAdLoaded();
            } else {
                mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Log.d(TAG, "show " + mAdUnitId + (mLoaded ? "" : ": not loaded"));
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        final boolean rewarded = watchedToEnd;
        mHandler.post(() -> {
            if (rewarded) {
                mListener.onRewarded(() -> 1);
            }
            mListener.onRewardedVideoAdClosed();
        });
    }

    public void pause(Context context) {
        Log.d(TAG, "pause " + mAdUnitId);
    }

    public void resume(Context context) {
        Log.d(TAG, "resume " + mAdUnitId);
    }

    public void destroy(Context context) {
        Log.d(TAG, "destroy " + mAdUnitId);
        mLoaded = false;
    }
}

/*
 * Wraps one rewarded video ad for one unit id and reports what happens to it to the controllers.
 * The constructor registers the unit as its own ad's listener, so loads, load results and the
 * close all pass through this object. Each load result, success or failure, goes to
 * AdsAdmobController.loadCallback, which can read getInLoad and getLoadFailedCount. showAds
 * records the scene first, and the close reports that scene and whether onRewarded fired.
 */
package com.ads.Admob;

import android.app.Activity;
import android.util.Log;

import com.GlobeSetting;
import com.ads.AdsBaseUnit;
import com.ads.AdsController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * One Admob rewarded video for one placement. Its load result goes to
 * AdsAdmobController.loadCallback, and its close to the game and to AdsAdmobController.doAdsClose.
 */
public class AdmobVideoUnit extends AdsBaseUnit implements RewardedVideoAdListener {

    private final Activity m_Activity;
    private final int m_AdsScene;
    private final int m_UnitID;
    private final String m_PlacementID;
    private final RewardedVideoAd m_RewardedVideoAd;

    /**
     * True from loadAds until either load callback clears it; loadAds itself does not check it
     * before loading.
     */
    private boolean m_InLoad = false;
    /**
     * Counts this unit's failed loads; nothing in this class resets it, so it grows over the
     * unit's whole life.
     */
    private int m_LoadFailedCount = 0;
    /** The scene the ad is shown for, which may differ from the scene that created the unit. */
    private int m_ShowScene;
    private boolean m_IsReward = false;

    public AdmobVideoUnit(Activity activity, int adsScene, int unitID, String placementID) {
        m_Activity = activity;
        m_AdsScene = adsScene;
        m_UnitID = unitID;
        m_PlacementID = placementID;
        m_RewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        m_RewardedVideoAd.setRewardedVideoAdListener(this);
    }

    public void loadAds() {
        // Set before loadAd, so a load callback that fires during the call still leaves the flag
        // false.
        m_InLoad = true;
        m_RewardedVideoAd.loadAd(m_PlacementID, new AdRequest.Builder().build());
    }

    public boolean isReady() {
        return m_RewardedVideoAd.isLoaded();
    }

    public boolean getInLoad() {
        return m_InLoad;
    }

    public int getLoadFailedCount() {
        return m_LoadFailedCount;
    }

    public int getAdsScene() {
        return m_AdsScene;
    }

    public int getUnitID() {
        return m_UnitID;
    }

    public String getPlacementID() {
        return m_PlacementID;
    }

    public void showAds(int adsScene) {
        m_ShowScene = adsScene;
        // Cleared on every show so a reward from an earlier showing is not reported again; only
        // onRewarded sets it back to true.
        m_IsReward = false;
        m_RewardedVideoAd.show();
    }

    public void onPause() {
        m_RewardedVideoAd.pause(m_Activity);
    }

    public void onResume() {
        m_RewardedVideoAd.resume(m_Activity);
    }

    @Override
    public void destroy() {
        m_RewardedVideoAd.destroy(m_Activity);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        m_InLoad = false;
        AdsAdmobController.loadCallback(this);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d("AdmobVideoUnit", "load failed: " + m_PlacementID + " error " + errorCode);
        m_InLoad = false;
        // Incremented before loadCallback, so the controller already sees this failure in the
        // count.
        m_LoadFailedCount++;
        AdsAdmobController.loadCallback(this);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.d("AdmobVideoUnit", "rewarded: " + reward.getAmount());
        m_IsReward = true;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        AdsController.onClose(GlobeSetting.AdsType.Video, m_ShowScene, m_IsReward);
        AdsAdmobController.doAdsClose(GlobeSetting.AdsType.Video, m_ShowScene, m_UnitID, m_PlacementID);
    }
}

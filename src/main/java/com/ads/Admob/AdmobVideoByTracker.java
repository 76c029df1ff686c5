package com.ads.Admob;

import android.app.Activity;

import com.GlobeSetting;
import com.ads.AdsController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Rewarded videos on the eCPM path: the unit ids come from the remote config, best first. A load
 * tries them in turn until one loads; the loaded ad serves whichever scene shows next.
 */
public class AdmobVideoByTracker {

    private static Activity m_Activity = null;

    private static RewardedVideoAd m_LoadedAd = null;

    /** The ad whose load is in flight; while it is set, a new load request does nothing. */
    private static volatile RewardedVideoAd m_LoadingAd = null;

    private static int m_ShowScene;

    private static boolean m_IsReward = false;

    public static void init(Activity activity) {
        m_Activity = activity;
    }

    /**
     * Loads unitIds[index]; on failure the next id, until none is left. After the loaded ad
     * closes, loading starts again from unitIds[0]. One load runs at a time.
     */
    public static void loadRewardAd(final int adsScene, final String[] unitIds, final int index) {
        if (index >= unitIds.length || getAdsShowState(adsScene) || m_LoadingAd != null) {
            return;
        }
        final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(m_Activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                m_LoadingAd = null;
                m_LoadedAd = rewardedVideoAd;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                m_LoadingAd = null;
                loadRewardAd(adsScene, unitIds, index + 1);
            }

            @Override
            public void onRewarded(RewardItem reward) {
                m_IsReward = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AdsController.onClose(GlobeSetting.AdsType.Video, m_ShowScene, m_IsReward);
                loadRewardAd(adsScene, unitIds, 0);
            }
        });
        m_LoadingAd = rewardedVideoAd;
        rewardedVideoAd.loadAd(unitIds[index], new AdRequest.Builder().build());
    }

    public static boolean getAdsShowState(int adsScene) {
        return m_LoadedAd != null && m_LoadedAd.isLoaded();
    }

    public static void showRewardVideo(int adsScene) {
        if (!getAdsShowState(adsScene)) {
            return;
        }
        m_ShowScene = adsScene;
        m_IsReward = false;
        RewardedVideoAd rewardedVideoAd = m_LoadedAd;
        m_LoadedAd = null;
        rewardedVideoAd.show();
    }
}

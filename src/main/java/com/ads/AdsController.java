/*
 * Gives the game one entry point for rewarded ads. Init loads the scene and unit data and starts
 * the AdMob, tracker and effect helpers. Load, show and ready checks use AdmobVideoByTracker
 * whenever AdFirebaseTracker returns eCPM unit ids, and otherwise walk the scene's unit order
 * through AdsAdmobController. Close events reach the game through InvokeHelper on the UI thread.
 */
package com.ads;

import android.app.Activity;

import com.GlobeSetting;
import com.InvokeHelper;
import com.ads.Admob.AdmobVideoByTracker;
import com.ads.Admob.AdsAdmobController;
import com.adsTracker.AdFirebaseTracker;
import com.adsTracker.AdsOnEffective;
import com.igg.castleclash.CastleClash;

public class AdsController {

    /**
     * Set by Init and used by showAds and onClose to reach the UI thread, so Init must run before
     * either.
     */
    private static Activity m_Activity = null;


    public static void Init(Activity activity) {
        m_Activity = activity;
        // The static data is loaded before the controllers start, so their scene lookups find it.
        AdsStaticInfo.loadStaticInfo(m_Activity.getApplicationContext());
        AdsAdmobController.init(m_Activity, CastleClash.m_AdmobAPPID);
        AdmobVideoByTracker.init(m_Activity);
        AdsOnEffective.init(m_Activity);
    }

    //广告的预加载
    public static void loadAds(int adsScene) {
        if (AdsStaticInfo.getAdsSceneStaticInfos().isEmpty()) {
            return;
        }
        // A request made before the AdMob adapters are ready is dropped, not saved for later.
        if (AdsAdmobController.mAdapterPreInit == false) {
            return;
        }
        String[] eCPMUnitId = AdFirebaseTracker.geteCPMAdUnitId();
        // A null array selects the default scene-ordered path; any array sends the request to the
        // tracker with those ids.
        if (eCPMUnitId == null) {
            //默认广告
            AdsAdmobController.loadAds(adsScene);
        } else {
            //ecpm广告
            AdmobVideoByTracker.loadRewardAd(adsScene, eCPMUnitId, 0);
        }

    }

    /**
     * On the default path the work is posted to the UI thread, which shows the first ready Admob
     * unit in the scene's order. Each unit found not ready queues a load on the way; repeated
     * calls move the scene to the front but keep one copy.
     */
    public static void showAds(final int adsScene) {
        if (AdsStaticInfo.getAdsSceneStaticInfos().isEmpty()) {
            return;
        }
        String[] eCPMUnitIds = AdFirebaseTracker.geteCPMAdUnitId();
        if (eCPMUnitIds != null) {
            AdmobVideoByTracker.showRewardVideo(adsScene);
            return;
        }
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same clamp as the Admob controller: with 4 scenes, scene 9 looks up entry 4.
                    int sceneIndex = Math.min(adsScene, AdsStaticInfo.getAdsSceneStaticInfos().size());

                    AdsSceneStaticInfo sceneInfo = AdsStaticInfo.getAdsSceneStaticInfos().get(sceneIndex);

                    for (int unitIndex : sceneInfo.order) {
                        AdsUnitsStaticInfo unitInfo = AdsStaticInfo.getAdsUnitsStaticInfos().get(unitIndex);
                        switch (unitInfo.platform) {
                            case Admob:
                                if (AdsAdmobController.isAdsReady(unitInfo)) {
                                    AdsAdmobController.showAds(unitInfo, adsScene);
                                    return;
                                }
                                //加载广告
                                AdsAdmobController.loadAds(adsScene);
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the calling thread and returns true at the first ready unit. A load is queued for
     * each unit checked before it, and unlike showAds the platform is not tested.
     */
    public static boolean checkAdsAready(int adsScene) {
        if (AdsStaticInfo.getAdsSceneStaticInfos().isEmpty()) {
            return false;
        }
        String[] eCPMUnitIds = AdFirebaseTracker.geteCPMAdUnitId();
        if (eCPMUnitIds != null) {
            return AdmobVideoByTracker.getAdsShowState(adsScene);
        }
        int sceneIndex = Math.min(adsScene, AdsStaticInfo.getAdsSceneStaticInfos().size());

        AdsSceneStaticInfo sceneInfo = AdsStaticInfo.getAdsSceneStaticInfos().get(sceneIndex);
        for (int unitIndex : sceneInfo.order) {
            AdsUnitsStaticInfo unitInfo = AdsStaticInfo.getAdsUnitsStaticInfos().get(unitIndex);
            if (AdsAdmobController.isAdsReady(unitInfo)) {
                return true;
            }
            //加载广告
            AdsAdmobController.loadAds(adsScene);
        }
        return false;
    }

    /*
        事件接口
     */
    public static void onClick(int adsScene) {
        int sceneIndex = Math.min(adsScene, AdsStaticInfo.getAdsSceneStaticInfos().size());

        AdsSceneStaticInfo sceneInfo = AdsStaticInfo.getAdsSceneStaticInfos().get(sceneIndex);
    }


    /**
     * Only video closes are reported: a rewarded close passes its scene to the game, and any other
     * close reports a plain close.
     */
    public static void onClose(final GlobeSetting.AdsType type, final int adsScene, final boolean isReward) {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == GlobeSetting.AdsType.Video) {
                    if (isReward) {
                        InvokeHelper.onRewardedVideoAdShowFinished(adsScene);
                    } else {
                        InvokeHelper.onRewardedVideoAdClose();
                    }
                }
            }
        });
    }


    /**
     * Pause, resume and destroy reach only the Admob controller.
     */
    public static void onAdsPause() {
        AdsAdmobController.admobPause();
    }

    public static void onAdsResume() {
        AdsAdmobController.admobResume();
    }

    public static void onAdsDestory() {
        AdsAdmobController.admobDestory();
    }
}

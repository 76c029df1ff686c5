/*
 * Loads and shows AdMob rewarded videos one scene at a time, through static state that is set up
 * once by init. Callers queue scenes with loadAds, and a background thread starts after the AdMob
 * adapters report ready. That thread pops one scene every 200 ms, but only while no load is in
 * flight, and hands it to doLoadAds on the UI thread. doLoadAds reuses or creates one unit per
 * placement ID. loadCallback clears the in-flight marker and sends failed scenes back to the
 * queue. showAds moves a unit from the cache into the showing map, and doAdsClose destroys it and
 * queues the scene again.
 */
package com.ads.Admob;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import com.GlobeSetting;
import com.ads.AdsBaseUnit;
import com.ads.AdsSceneStaticInfo;
import com.ads.AdsStaticInfo;
import com.ads.AdsUnitsStaticInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdsAdmobController {

    /**
     * Assigned once by init and cleared by admobDestory; doLoadAds runs its work on this
     * activity's UI thread.
     */
    private static Activity m_Activity = null;

    /**
     * Set before AdMob finishes starting, so a second init returns at once even if the first is
     * still pending; admobDestory leaves it set.
     */
    private static boolean m_IsInit = false;

    /**
     * Cache of units keyed by placement ID. A unit leaves it when shown, when its load fails a
     * third time, or when doAdsClose finds it not ready.
     */
    private static HashMap<String, AdmobVideoUnit> m_VideoUnits;

    /**
     * Units currently shown, keyed by unit id; doAdsClose destroys an entry and removes it.
     */
    private static SparseArray<AdsBaseUnit> m_adUnitsInShowing;

    /**
     * Scenes waiting to load, with index 0 loaded next; every access synchronizes on the list
     * itself.
     */
    private static ArrayList<Integer> mAdsSceneIDs = new ArrayList<>();
    /**
     * Non-null while a load is in flight, which keeps the poller from starting another. It is
     * written from the UI thread and the callback and read from the poller, so it is volatile.
     */
    private static volatile AdmobVideoUnit mCurAdmobVideoUnit = null;

    /**
     * The unit most recently passed to showAds; pause and resume go to it until doAdsClose clears
     * it.
     */
    private static AdmobVideoUnit m_LastVideoUnit;
    /**
     * Becomes true only inside the AdMob completion listener; AdsController.loadAds drops requests
     * until then.
     */
    public static boolean mAdapterPreInit = false;

    public static void init(Activity activity, String appid) {
        if (m_IsInit) {
            return;
        }
        m_Activity = activity;

        m_IsInit = true;

        m_VideoUnits = new HashMap<String, AdmobVideoUnit>();

        m_adUnitsInShowing = new SparseArray<AdsBaseUnit>();

        MobileAds.initialize(m_Activity.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("AdsAdmobController", String.format(
                            "Adapter name: %s, Decription:%s, latency:%d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                // The flag is set and the poller started only here, so scenes queued earlier wait
                // until AdMob reports its adapters.
                mAdapterPreInit = true;
                loadAdsListener();
            }
        });
    }

    private static void loadAdsListener() {
        // The loop never exits on its own; an exception, including an interrupt during sleep, is
        // printed and ends the thread, after which no queued scene is loaded.
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    while (true) {
                        int nScene = -1;

                        if (mCurAdmobVideoUnit == null) {

                            synchronized (mAdsSceneIDs) {
                                if (!mAdsSceneIDs.isEmpty()) {
                                    nScene = mAdsSceneIDs.get(0);
                                    mAdsSceneIDs.remove(0);
                                }

                            }

                            if (nScene != -1) {
                                doLoadAds(nScene);
                            }
                        }
                        sleep(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        thread.start();

    }


    /**
     * Moves the scene to the front and keeps one copy: queue [2,5,7] with loadAds(5) becomes
     * [5,2,7]. Nothing is queued when no scene data is loaded.
     */
    public static void loadAds(int adsScene) {
        if (AdsStaticInfo.getAdsSceneStaticInfos().isEmpty()) {
            return;
        }

        synchronized (mAdsSceneIDs) {

            Iterator<Integer> iterator = mAdsSceneIDs.iterator();

            while (iterator.hasNext()) {
                if (adsScene == iterator.next()) {
                    iterator.remove();
                    break;
                }

            }
            mAdsSceneIDs.add(0, adsScene);
        }

    }

    public static void loadCallback(AdmobVideoUnit videoUnit) {
        if (videoUnit == null) {
            return;
        }

        // Only the unit that is in flight clears the marker, so a late callback from another unit
        // cannot unblock the poller early.
        if (mCurAdmobVideoUnit != null) {
            if (videoUnit == mCurAdmobVideoUnit) {
                mCurAdmobVideoUnit = null;
            }
        }

        synchronized (mAdsSceneIDs) {
            Iterator<Integer> iterator = mAdsSceneIDs.iterator();

            while (iterator.hasNext()) {
                // Removes one queued copy of the scene whether or not the load worked, so a ready
                // unit does not trigger another load.
                if (videoUnit.getAdsScene() == iterator.next()) {
                    iterator.remove();
                    break;
                }

            }

            // A failed load is queued again at the back, so other waiting scenes go first. After
            // the third failure the unit is dropped from the cache and destroyed, so the scene's
            // next load makes a new unit.
            if (!videoUnit.isReady()) {
                mAdsSceneIDs.add(videoUnit.getAdsScene());
                if (videoUnit.getLoadFailedCount() >= 3) {

                    m_VideoUnits.remove(videoUnit.getPlacementID());
                    videoUnit.destroy();
                }
            }
        }

    }

    /**
     * Runs on the UI thread. A scene number above the count is clamped: with 4 scenes, scene 9
     * looks up entry 4. A new unit still gets the unclamped scene, which loadCallback later queues
     * again.
     */
    private static void doLoadAds(final int adsScene) {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isLoad = false;
                    if (AdsStaticInfo.getAdsSceneStaticInfos().isEmpty()) {
                        return;
                    }

                    int sceneIndex = adsScene;

                    if (adsScene > AdsStaticInfo.getAdsSceneStaticInfos().size()) {
                        sceneIndex = AdsStaticInfo.getAdsSceneStaticInfos().size();
                    }
                    AdsSceneStaticInfo sceneInfo = AdsStaticInfo.getAdsSceneStaticInfos().get(sceneIndex);

                    // Walks the scene's units in order and ignores platforms other than Admob. The
                    // first unit for which loadAdsVideo returns true ends the walk.
                    for (int unitIndex : sceneInfo.order) {
                        AdsUnitsStaticInfo unitInfo = AdsStaticInfo.getAdsUnitsStaticInfos().get(unitIndex);
                        switch (unitInfo.platform) {
                            case Admob:
                                AdmobVideoUnit videoUnit = m_VideoUnits.get(unitInfo.placementID);
                                if (videoUnit == null) {
                                    videoUnit = new AdmobVideoUnit(m_Activity, adsScene, unitInfo.id, unitInfo.placementID);
                                    m_VideoUnits.put(unitInfo.placementID, videoUnit);
                                }
                                isLoad = loadAdsVideo(videoUnit);
                                break;
                        }
                        if (isLoad) break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true for a unit already loading or ready, which also ends the walk; it starts a load
     * and marks it in flight only when the unit is neither. A unit with 3 or more failures returns
     * false, so the next unit is tried.
     */
    private static boolean loadAdsVideo(AdmobVideoUnit videoUnit) {

        if (!m_IsInit) {
            return false;
        }
        if (videoUnit == null) {
            return false;
        }
        if (videoUnit.getLoadFailedCount() >= 3) {
            return false;
        }
        if (!videoUnit.getInLoad() && !videoUnit.isReady()) {
            videoUnit.loadAds();
            mCurAdmobVideoUnit = videoUnit;

        }
        return true;

    }

    /**
     * Only the Video type is checked. A shown unit has already left the cache, so this stays false
     * until a new unit for that placement finishes loading.
     */
    public static boolean isAdsReady(AdsUnitsStaticInfo unitInfo) {
        if (!m_IsInit) {
            return false;
        }
        if (unitInfo == null) {
            return false;
        }
        switch (unitInfo.type) {
            case Video:
                AdmobVideoUnit videoUnit = m_VideoUnits.get(unitInfo.placementID);
                if (videoUnit != null && videoUnit.isReady()) {
                    return true;
                }
                break;
        }

        return false;
    }


    /**
     * The unit goes from the cache to the showing map, so the next show of that placement needs a
     * fresh load. With no cached unit, the close path runs at once; it finds nothing in the
     * showing map to destroy, so it queues no reload.
     */
    public static void showAds(AdsUnitsStaticInfo unitInfo, int adsScene) {
        if (!m_IsInit) {
            return;
        }
        if (unitInfo == null) {
            return;
        }
        AdmobVideoUnit videoUnit;
        switch (unitInfo.type) {
            case Video:

                videoUnit = m_VideoUnits.get(unitInfo.placementID);
                if (videoUnit != null) {

                    m_adUnitsInShowing.put(videoUnit.getUnitID(), videoUnit);

                    m_LastVideoUnit = videoUnit;

                    m_VideoUnits.remove(unitInfo.placementID);//不支持播放多个视频

                    videoUnit.showAds(adsScene);

                    break;
                } else {
                    doAdsClose(unitInfo.type, adsScene, unitInfo.id, unitInfo.placementID);
                }
                break;
        }

    }

    /**
     * Uses the same scene clamp as doLoadAds. Cached units of this scene that are not ready are
     * destroyed and ready ones are kept. Only when unitID is in the showing map is that unit
     * destroyed and the scene queued again.
     */
    public static void doAdsClose(GlobeSetting.AdsType type, int adsScene, int unitID, String placementID) {
        int sceneIndex = adsScene;
        if (adsScene > AdsStaticInfo.getAdsSceneStaticInfos().size()) {
            sceneIndex = AdsStaticInfo.getAdsSceneStaticInfos().size();
        }
        AdsSceneStaticInfo sceneInfo = AdsStaticInfo.getAdsSceneStaticInfos().get(sceneIndex);

        for (int unitIndex : sceneInfo.order) {
            AdsUnitsStaticInfo unitInfo = AdsStaticInfo.getAdsUnitsStaticInfos().get(unitIndex);
            AdmobVideoUnit videoUnit = m_VideoUnits.get(unitInfo.placementID);
            if (videoUnit != null && videoUnit.isReady() == false) {
                m_VideoUnits.remove(unitInfo.placementID);
                videoUnit.destroy();
            }
        }

        AdsBaseUnit baseUnit = m_adUnitsInShowing.get(unitID);
        if (baseUnit != null) {
            baseUnit.destroy();
            m_adUnitsInShowing.remove(unitID);
            m_LastVideoUnit = null;
            loadAds(adsScene);
        }
    }

    /**
     * Clears only the activity and the cache map; the flag, the queue, the showing map and
     * m_LastVideoUnit stay as they are.
     */
    public static void admobDestory() {
        if (!m_IsInit) {
            return;
        }
        m_Activity = null;
        m_VideoUnits.clear();
    }


    public static void admobPause() {
        if (!m_IsInit) {
            return;
        }
        // Does nothing when no video has been shown since the last close.
        if (m_LastVideoUnit != null) {
            m_LastVideoUnit.onPause();
        }
    }


    public static void admobResume() {
        if (!m_IsInit) {
            return;
        }
        if (m_LastVideoUnit != null) {
            m_LastVideoUnit.onResume();
        }
    }
}

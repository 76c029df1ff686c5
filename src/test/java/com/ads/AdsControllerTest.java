/*
 * Drives load, readiness, show and close through AdsController and AdsAdmobController. Results are
 * read from the ad class's log under "RewardedVideoAd" and the game-side log under "InvokeHelper".
 * watchedToEnd decides whether a shown ad grants its reward, and a non-empty "eCPMAdUnitId" remote
 * value selects the eCPM path. reset restores both after every test, so the next test starts on
 * the default path with rewards.
 */
package com.ads;

import static com.MainLooperWait.idleFor;
import static com.MainLooperWait.logs;
import static com.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.GlobeSetting;
import com.ads.Admob.AdsAdmobController;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.igg.castleclash.CastleClash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The ads flows through the launcher activity. The ads keep static state across these tests, so
 * each test waits until its closed ad's new load has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {

    private static final String PLACEMENT_1 = "ca-app-pub-3940256099942544/5224354917";
    private static final String PLACEMENT_2 = "ca-app-pub-3940256099942544/5354046379";

    @Before
    public void launch() {
        Robolectric.buildActivity(CastleClash.class).setup();
    }

    @After
    public void reset() {
        RewardedVideoAd.watchedToEnd = true;
        FirebaseRemoteConfig.getInstance().setValueForTest("eCPMAdUnitId", "");
    }

    /**
     * Looks the unit up in the live static map, so a test's change to that unit's placement is
     * seen here too.
     */
    private static boolean isReady(int unitId) {
        return AdsAdmobController.isAdsReady(AdsStaticInfo.getAdsUnitsStaticInfos().get(unitId));
    }

    /** Shows an ad for adsScene once it is ready, then waits until the closed unit has loaded anew. */
    private static void loadAndShow(int adsScene, int unitId, String placementID) throws InterruptedException {
        AdsController.loadAds(adsScene);
        waitFor(() -> AdsController.checkAdsAready(adsScene));
        AdsController.showAds(adsScene);
        // Passes once a "loadAd" for the placement is logged after its first "destroy", which
        // means the closed unit has started a new load. Before any destroy, indexOf is -1 and any
        // earlier load would pass, which is why contains is also required.
        waitFor(() -> {
            List<String> adLogs = logs("RewardedVideoAd");
            return adLogs.lastIndexOf("loadAd " + placementID) > adLogs.indexOf("destroy " + placementID)
                    && adLogs.contains("destroy " + placementID);
        });
        // Then waits for that load to finish, so the next test finds the unit ready.
        waitFor(() -> isReady(unitId));
    }

    @Test
    public void rewardReachesTheGameAndTheClosedUnitLoadsAgain() throws InterruptedException {
        loadAndShow(1, 1, PLACEMENT_1);

        assertEquals(Collections.singletonList("onRewardedVideoAdShowFinished 1"), logs("InvokeHelper"));

        // A placement with no cached unit is closed, not shown.
        AdsUnitsStaticInfo uncached = new AdsUnitsStaticInfo();
        uncached.type = GlobeSetting.AdsType.Video;
        uncached.placementID = "uncached";
        AdsAdmobController.showAds(uncached, 1);
    }

    @Test
    public void closeWithoutRewardReachesTheGame() throws InterruptedException {
        RewardedVideoAd.watchedToEnd = false;

        loadAndShow(2, 1, PLACEMENT_1);

        assertEquals(Collections.singletonList("onRewardedVideoAdClose"), logs("InvokeHelper"));
    }

    @Test
    public void sceneAboveTheLastUsesTheLastScenesUnit() throws InterruptedException {
        // Scene 7 is not among the three configured scenes; per the test's name it uses the last
        // scene's unit 2, and the game is still told scene 7.
        loadAndShow(7, 2, PLACEMENT_2);

        assertEquals(Collections.singletonList("onRewardedVideoAdShowFinished 7"), logs("InvokeHelper"));
    }

    @Test
    public void failedPlacementIsTriedThreeTimesThenLoadedByANewUnit() throws InterruptedException {
        // Editing the shared entry makes every later load of unit 1 use the bad placement until it
        // is restored below.
        AdsStaticInfo.getAdsUnitsStaticInfos().get(1).placementID = "malformed";

        AdsController.loadAds(1);
        waitFor(() -> Collections.frequency(logs("RewardedVideoAd"), "loadAd malformed") > 3);
        List<String> adLogs = logs("RewardedVideoAd");

        // Counts only the loads before the first destroy, so exactly three tries come before the
        // unit is destroyed; the fourth load that was waited for belongs to the new unit.
        assertEquals(3, Collections.frequency(adLogs.subList(0, adLogs.indexOf("destroy malformed")), "loadAd malformed"));
        // The placement loads again, so the queue settles before the next test.
        AdsStaticInfo.getAdsUnitsStaticInfos().get(1).placementID = PLACEMENT_1;
        // Lets the pending retries run with the restored placement before waiting for unit 1 to be
        // ready.
        idleFor(1000);
        waitFor(() -> isReady(1));
    }

    @Test
    public void eCPMPathFallsThroughToTheNextUnitIdWithOneLoadAtATime() throws InterruptedException {
        FirebaseRemoteConfig.getInstance().setValueForTest("eCPMAdUnitId", "malformed," + PLACEMENT_2);

        AdsController.loadAds(3);
        // The second call arrives while the first load is in flight and must start nothing. So the
        // log opens with exactly one failed load, the fallback load of the next id and the show.
        AdsController.loadAds(3);
        waitFor(() -> AdsController.checkAdsAready(3));
        AdsController.showAds(3);
        waitFor(() -> logs("InvokeHelper").contains("onRewardedVideoAdShowFinished 3"));

        assertEquals(List.of("loadAd malformed", "loadAd " + PLACEMENT_2, "show " + PLACEMENT_2),
                logs("RewardedVideoAd").subList(0, 3));
    }
}

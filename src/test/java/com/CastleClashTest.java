/*
 * Checks through the launcher activity under Robolectric that onCreate installs the Google SDK
 * manager and starts the ads. It also checks that the activity's pause, resume and destroy reach a
 * rewarded video that is being shown, using the ad class's log.
 */
package com;

import static com.MainLooperWait.logs;
import static com.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ads.AdsController;
import com.ads.AdsStaticInfo;
import com.ads.AdsUnitsStaticInfo;
import com.ads.Admob.AdsAdmobController;
import com.igg.castleclash.CastleClash;
import com.igg.castleclash.CastleClashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CastleClashTest {

	private static final String PLACEMENT_1 = "ca-app-pub-3940256099942544/5224354917";

	@Test
	public void launcherCreatesTheManagerAndInitializesAds() {
		CastleClash activity = Robolectric.buildActivity(CastleClash.class).setup().get();

		assertTrue(CastleClashActivity.m_SDKManager instanceof GoogleSDKManager);
		assertSame(activity, SDKManagerBase.m_CastleClash);
		// Three is the number of scenes the bundled asset is expected to hold; a failed parse
		// would give zero.
		assertEquals(3, AdsStaticInfo.getAdsSceneStaticInfos().size());
		assertTrue(AdsAdmobController.mAdapterPreInit);
	}

	@Test
	public void pauseResumeAndDestroyReachTheShownVideo() throws InterruptedException {
		ActivityController<CastleClash> controller = Robolectric.buildActivity(CastleClash.class).setup();
		AdsUnitsStaticInfo unit1 = AdsStaticInfo.getAdsUnitsStaticInfos().get(1);
		AdsController.loadAds(1);
		waitFor(() -> AdsAdmobController.isAdsReady(unit1));

		// The pause and resume that follow must reach the shown unit, whose log lines carry its
		// placement.
		AdsController.showAds(1);
		controller.pause().resume();
		assertTrue(logs("RewardedVideoAd").containsAll(Arrays.asList("pause " + PLACEMENT_1, "resume " + PLACEMENT_1)));

		// Waits until unit 1 is ready again after its show, so the false result after destroy
		// comes from the activity's destroy rather than from a unit that never reloaded.
		waitFor(() -> AdsAdmobController.isAdsReady(unit1));
		controller.pause().stop().destroy();
		assertFalse(AdsAdmobController.isAdsReady(unit1));
	}
}

package com;

import static com.MainLooperWait.waitFor;

import com.ads.AdsController;
import com.igg.castleclash.CastleClash;
import com.igg.castleclash.CastleClashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the launcher activity and plays the game's part, printing what the game
 * and the stand-ins receive. Run it with `mvn test -Dtest=PlayExample -Dscene=N` (N defaults to 1).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {

	@Test
	public void play() throws InterruptedException {
		ShadowLog.stream = System.out;
		int scene = Integer.getInteger("scene", 1);
		Robolectric.buildActivity(CastleClash.class).setup();

		AdsController.loadAds(scene);
		waitFor(() -> AdsController.checkAdsAready(scene));
		AdsController.showAds(scene);
		waitFor(() -> !ShadowLog.getLogsForTag("InvokeHelper").isEmpty());

		CastleClashActivity.m_SDKManager.loginByIGGPassport(12);
		CastleClashActivity.m_SDKManager.iggBuyItem("gems_100", "order-1");
	}
}

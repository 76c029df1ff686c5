package com.igg.castleclash;

import android.app.Activity;
import android.os.Bundle;

import com.GoogleSDKManager;
import com.SDKManagerBase;
import com.ads.AdsController;

/**
 * The game's activity: it creates the platform SDK manager and starts the ads, and passes its
 * pause, resume and destroy on to them.
 */
public class CastleClashActivity extends Activity {

	/** The platform SDK manager, kept here so the game can reach it. */
	public static SDKManagerBase m_SDKManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_SDKManager = new GoogleSDKManager(this);
		AdsController.Init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdsController.onAdsPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsController.onAdsResume();
	}

	@Override
	protected void onDestroy() {
		AdsController.onAdsDestory();
		super.onDestroy();
	}
}

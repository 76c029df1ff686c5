package com;

import com.igg.castleclash.CastleClashActivity;

/**
 * The SDK manager of the Google Play build. It only keeps the activity; every hook is the base's.
 */
public class GoogleSDKManager extends SDKManagerBase {

	public GoogleSDKManager(CastleClashActivity activity) {
		m_CastleClash = activity;
	}
}

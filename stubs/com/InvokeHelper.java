/*
 * Stand-in for the game's native side, which is out of reach here: each call from Java is logged
 * under the tag "InvokeHelper" and goes no further.
 */
package com;

import android.util.Log;

public class InvokeHelper {

	private static final String TAG = "InvokeHelper";

	public static String GetGameId() {
		Log.d(TAG, "GetGameId");
		return "";
	}

	public static void onRewardedVideoAdShowFinished(int adsScene) {
		Log.d(TAG, "onRewardedVideoAdShowFinished " + adsScene);
	}

	public static void onRewardedVideoAdClose() {
		Log.d(TAG, "onRewardedVideoAdClose");
	}
}

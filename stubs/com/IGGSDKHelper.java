/*
 * Stand-in for the maker's SDK set-up, which no registry serves: it logs each request under the
 * tag "IGGSDKHelper" and does nothing more.
 */
package com;

import android.util.Log;

public class IGGSDKHelper {

	public static void onIGGSDKFunctionInit(String iggid, String packageName, boolean isFirst) {
		Log.d("IGGSDKHelper", "onIGGSDKFunctionInit iggid=" + iggid + " packageName=" + packageName + " isFirst=" + isFirst);
	}
}

/*
 * Stand-in for the maker's sign-in SDK (passport), which no registry serves: it logs each request
 * under the tag "IGGPermit" and does nothing more.
 */
package com;

import android.util.Log;

public class IGGPermit {

	private static final String TAG = "IGGPermit";

	public static void onIGGPassportCheckBind(String server, String account, boolean isBindNotify) {
		Log.d(TAG, "onIGGPassportCheckBind server=" + server + " account=" + account + " isBindNotify=" + isBindNotify);
	}

	public static void bindIGGAccount(String server, String account) {
		Log.d(TAG, "bindIGGAccount server=" + server + " account=" + account);
	}

	public static void loginIGGAccount(String server) {
		Log.d(TAG, "loginIGGAccount server=" + server);
	}

	public static void onIGGPassportCreateId() {
		Log.d(TAG, "onIGGPassportCreateId");
	}
}

package com;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {

	/**
	 * Writes value under key in the app's default SharedPreferences.
	 */
	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}

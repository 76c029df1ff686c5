/*
 * Stand-in for the maker's support-ticket SDK, which no registry serves: it logs each push message
 * under the tag "IGGTSHTicket" and does nothing more.
 */
package com;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class IGGTSHTicket {

	public static void FCMMessageReceived(Application app, Map<String, String> data) {
		Log.d("IGGTSHTicket", "FCMMessageReceived " + data);
	}
}

package com.igg.castleclash;

/**
 * The launcher activity.
 */
public class CastleClash extends CastleClashActivity {

	/** The Admob app id (Google's published sample app id). */
	public static String m_AdmobAPPID = "ca-app-pub-3940256099942544~3347511713";
}

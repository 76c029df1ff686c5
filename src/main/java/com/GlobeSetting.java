package com;

/**
 * Settings shared by the game's Java side.
 */
public class GlobeSetting {

	public enum LangType {}

	public enum AdsEventType {}

	public enum AdsType {
		Video
	}

	public enum AdsPlatform {
		Admob
	}
}

/*
 * Static settings shared by the app: an hourly audio limit, ad and analytics identifiers, and
 * preference key strings.
 */
package com.taltanor.util;

public class ApplicationSettings {

	
	public static final int MAX_AUDIO_PER_HOUR = 15;
	/**
	 * Unlike the limit above, these identifiers are not final, so any code can reassign them at
	 * runtime.
	 */
	public static String adUnitID = "YOUR_AD_UNIT_ID";
	public static String googleAnalyticsID = "YOUR_ANALYTICS_ID";
	
	//Preferences:
	public static final String AUDIO_LAST_RESET_TIME = "AudioTime";
	public static final String AUDIO_PLAYS_COUNT = "AudioCount";
	public static final String DICTIONARY_PREFS = "DictionaryPrefs";
	
}

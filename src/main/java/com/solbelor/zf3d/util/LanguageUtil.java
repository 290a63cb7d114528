/*
 * Reports the current activity's locale as language and country joined by a semicolon.
 */
package com.solbelor.zf3d.util;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class LanguageUtil {

	public LanguageUtil() {
	}

	public static String GetLanguage()
	{	
		Locale locale= UnityPlayer.currentActivity.getResources().getConfiguration().locale;
		// An English US locale gives "en;US", and a locale with no country gives "en;".
		return 	locale.getLanguage()+";"+locale.getCountry();			
	}
		
}

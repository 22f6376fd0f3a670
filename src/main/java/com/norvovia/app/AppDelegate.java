/*
 * Static helpers shared by the activities. The chosen language is kept under "Language" in the
 * private "CommonPrefs" preferences and applied to the default Locale and the context's resources.
 * The class also looks up string resources by name and produces a random number.
 */
package com.norvovia.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;
import java.util.Random;

public class AppDelegate {

	
	public static void loadLocale(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"CommonPrefs", Activity.MODE_PRIVATE);
		// An empty default means nothing was saved yet, and changeLang then leaves the locale
		// untouched.
		String language = prefs.getString("Language", "");
		changeLang(language, context);
	}

	public static void saveLocale(String lang, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"CommonPrefs", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Language", lang);
		editor.commit();
	}

	public static void changeLang(String lang, Context context) {
		if (lang.equalsIgnoreCase(""))
			return;
		Locale myLocale = new Locale(lang);
		saveLocale(lang, context);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}
	
	public static int getStringResourceByName(Activity activity, String name) {
		  String packageName = activity.getPackageName();
		  // getIdentifier returns 0 when no string of that name exists.
		  return activity.getResources().getIdentifier(name, "string", packageName);
	}
	
	public static int getRandomNumber() {
		Random r = new Random();
		int Low = 10000;
		int High = 1000000000;
		// nextInt(999990000) gives 0 to 999989999, so the result runs from 10000 to 999999999.
		return r.nextInt(High-Low) + Low;
	}
}

/*
 * Reads and writes integers in the app's default shared preferences: reads default to 0, and
 * putPref saves a PrefEntry's key and value with a synchronous commit.
 */
package com.velnodex.saxvdoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnodex.saxvdoplayer.pref.PrefEntry;

/**
 * Wrapper around default shared preferences.
 */
public class PreferenceUtil {

	public static int getPrefInt(Context ctx, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return prefs.getInt(key, 0);
	}

	public static void putPref(Context ctx, PrefEntry prefEntry) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		prefs.edit().putInt(prefEntry.getKey(), prefEntry.getValue()).commit();
	}
}

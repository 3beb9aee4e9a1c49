/*
 * Static helpers over one private SharedPreferences file, reopened from the given Context on each
 * call: an int kept under one key, a long read under another, and an expiry test on that long.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.util.Date;

public class PreferenceStore {
	
	public static int getStoredInt(Context context) {

		return getPrefs(context).getInt(StringDecoder.decode(""),
				0);
	}

	public static void setStoredInt(Context context, int last) {

		final SharedPreferences.Editor prefs = getPrefsEditor(context);
		prefs.putInt(StringDecoder.decode(""),
				last);

		prefs.commit();
	}

	public static long getStoredLong(Context context) {
		final SharedPreferences prefs = getPrefs(context);
		return prefs.getLong(StringDecoder.decode(""),
				0);
	}
	
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(StringDecoder.decode(""),
				Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences.Editor getPrefsEditor(Context context) {
		return getPrefs(context).edit();
	}

	public static boolean isExpired(Context context) {
		// Expired when the long is 0, the default when absent, or at least 72*3600*1000 =
		// 259,200,000 ms (72 hours) old; that product fits in an int.
		return getStoredLong(context) == 0 || new Date().getTime()
				- getStoredLong(context) >= (72 * 3600 * 1000);
	}

}

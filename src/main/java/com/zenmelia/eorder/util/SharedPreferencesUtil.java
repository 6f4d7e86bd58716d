/*
 * Stores and reads String values in a named private preference file. Both Object parameters are
 * cast to String, so a value of any other type throws ClassCastException.
 */
package com.zenmelia.eorder.util;

import android.content.Context;

/**
 * Reads and writes String values of a preference file.
 */
public class SharedPreferencesUtil {

	public static void saveData(Context context, String file, String key, Object value) {
		// apply returns at once and writes to disk in the background.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putString(key, (String) value).apply();
	}

	public static Object getData(Context context, String file, String key, Object defaultValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE)
				.getString(key, (String) defaultValue);
	}
}

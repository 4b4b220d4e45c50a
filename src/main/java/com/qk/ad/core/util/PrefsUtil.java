package com.qk.ad.core.util;

import android.content.Context;

public final class PrefsUtil {
	// Keeps value as text under key in the preferences called name.
	public static void putPreference(Context context, String name, String key, Object value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).commit();
	}

	public static Object getPreference(Context context, String name, String key, Object defaultValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key,	(String) defaultValue);
	}

}

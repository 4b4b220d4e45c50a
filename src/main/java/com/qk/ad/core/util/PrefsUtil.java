package com.qk.ad.core.util;

import android.content.Context;

public final class PrefsUtil {
	  public native static void a(Context context, String name, String key, Object value);

	public static Object getPreference(Context context, String name, String key, Object defaultValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key,	(String) defaultValue);
	}

}

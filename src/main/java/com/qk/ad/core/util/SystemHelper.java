/*
 * Holds only the declarations of two native methods and no Java code.
 */
package com.qk.ad.core.util;

import android.content.Context;

public final class SystemHelper {
	private static native SettingsLoader b(Context context);

	native static String a(Context context);

}

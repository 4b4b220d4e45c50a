package com.qk.plugin.customservice.util;

import android.content.Context;

/**
 * Finds the plugins' resources by name, as they are merged into the app that hosts them.
 */
public final class ResourceHelper {

	public static int getAnimId(Context ctx, String name) {
		return getId(ctx, name, "anim");
	}

	public static int getViewId(Context ctx, String name) {
		return getId(ctx, name, "id");
	}

	public static int getStyleId(Context ctx, String name) {
		return getId(ctx, name, "style");
	}

	public static int getLayoutId(Context ctx, String name) {
		return getId(ctx, name, "layout");
	}

	public static int getStringId(Context ctx, String name) {
		return getId(ctx, name, "string");
	}

	private static int getId(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}

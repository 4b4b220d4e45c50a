package com.torrora.android.sdk.track.event.page;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how often each page title has been shown, in the SDK's preferences.
 */
public class PageTracker {

    public static void trackTitle(Context context, String title) {
        SharedPreferences prefs = context.getSharedPreferences("qg_page_track", Context.MODE_PRIVATE);
        prefs.edit().putInt(title, prefs.getInt(title, 0) + 1).apply();
    }
}

/*
 * Runnable that, when run, posts the common app and device values with no extra fields to the
 * server's "/startup" path through AdSdk.post.
 */
package com.qk.ad.core.util;

import android.content.Context;

import java.util.HashMap;

final class StartupTask implements Runnable {
    private final Context context;

    StartupTask(Context context) {
        this.context = context;
    }

    // Reports that the game has started.
    @Override
    public final void run() {
        AdSdk.post(context, AdSdk.url(context, "/startup"), new HashMap<String, Object>());
    }
}

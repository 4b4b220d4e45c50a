package com.qk.ad.core.util;

import android.content.Context;

final class StartupTask implements Runnable {
    private final Context context;

    StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public native final void run();
}

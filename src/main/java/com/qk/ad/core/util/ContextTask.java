package com.qk.ad.core.util;

import android.content.Context;

final class ContextTask implements Runnable {
	private final Context context;

	ContextTask(Context context) {
		this.context = context;
	}

	// Keeps the application context for the reports that follow.
	@Override
	public final void run() {
		AdSdk.appContext = context.getApplicationContext();
	}
}

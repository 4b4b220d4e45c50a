package com.qk.ad.core.util;

import android.content.Context;

final class ContextTask implements Runnable {
	private final Context context;

	ContextTask(Context context) {
		this.context = context;
	}

	@Override
	public native final void run();
}

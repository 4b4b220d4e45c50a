package com.qk.ad.core.util;

import java.util.HashMap;

// Sends a code with its information.
final class SendTask implements Runnable {
	private final String code;
	private final String info;

	SendTask(String code, String info) {
		this.code = code;
		this.info = info;
	}

	@Override
	public final void run() {
		// ContextTask keeps the context on the executor: a send waits for what was queued before it.
		TaskExecutor.getInstance().awaitQueued();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		params.put("info", info);
		AdSdk.post(AdSdk.appContext, AdSdk.url(AdSdk.appContext, "/send"), params);
	}
}

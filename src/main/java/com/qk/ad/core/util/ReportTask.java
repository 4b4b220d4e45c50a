/*
 * Posts a code and its status to AdSdk's "/report" path when run, building a fresh map on the
 * running thread each time.
 */
package com.qk.ad.core.util;

import java.util.HashMap;

// Reports a code with its status.
final class ReportTask implements Runnable {
	private final String code;
	private final String status;

	ReportTask(String code, String status) {
		this.code = code;
		this.status = status;
	}

	@Override
	public final void run() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		params.put("status", status);
		AdSdk.post(AdSdk.appContext, AdSdk.url(AdSdk.appContext, "/report"), params);
	}
}

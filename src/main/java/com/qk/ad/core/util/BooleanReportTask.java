/*
 * Captures an icon report's fields into a map when constructed and posts that map to AdSdk's
 * "/icon" path when run, using AdSdk.appContext, which must be set by then.
 */
package com.qk.ad.core.util;

import java.util.HashMap;

// Reports what became of an ad icon: shown or not (flag), where and whose.
final class BooleanReportTask implements Runnable {
	private final HashMap<String, Object> params = new HashMap<String, Object>();

	BooleanReportTask(Boolean flag, String extra1, String extra2, String code, String iconType, String iconPos,
			String iconOriX, String iconOriY, String appId, String clientAppName, String status) {
		params.put("flag", flag);
		params.put("extra1", extra1);
		params.put("extra2", extra2);
		params.put("code", code);
		params.put("iconType", iconType);
		params.put("iconPos", iconPos);
		params.put("iconOriX", iconOriX);
		params.put("iconOriY", iconOriY);
		// appId is sent under "clientAppId"; every other argument keeps its own name as its key.
		params.put("clientAppId", appId);
		params.put("clientAppName", clientAppName);
		params.put("status", status);
	}

	@Override
	public final void run() {
		AdSdk.post(AdSdk.appContext, AdSdk.url(AdSdk.appContext, "/icon"), params);
	}
}

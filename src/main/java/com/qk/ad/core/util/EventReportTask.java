/*
 * Captures an app event's fields into a map when constructed and posts it to AdSdk's "/event" path
 * when run, with AdSdk.appContext as the context.
 */
package com.qk.ad.core.util;

import java.util.HashMap;

// Reports an event of an advertised app.
final class EventReportTask implements Runnable {
	private final HashMap<String, Object> params = new HashMap<String, Object>();

	EventReportTask(String appId, String clientAppHtName, String code, String eventType, String eventInfoId,
			String clientAppName, String versionKey, String versionName, String packageName, String status,
			String extra1, String extra2) {
		// Three keys differ from their arguments: appId goes as "clientAppId", versionName as
		// "clientVersionName", packageName as "clientPackageName".
		params.put("clientAppId", appId);
		params.put("clientAppHtName", clientAppHtName);
		params.put("code", code);
		params.put("eventType", eventType);
		params.put("eventInfoId", eventInfoId);
		params.put("clientAppName", clientAppName);
		params.put("versionKey", versionKey);
		params.put("clientVersionName", versionName);
		params.put("clientPackageName", packageName);
		params.put("status", status);
		params.put("extra1", extra1);
		params.put("extra2", extra2);
	}

	@Override
	public final void run() {
		AdSdk.post(AdSdk.appContext, AdSdk.url(AdSdk.appContext, "/event"), params);
	}
}

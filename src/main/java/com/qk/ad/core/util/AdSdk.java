/*
 * Front for the reports. Each report method wraps its arguments in a task and hands it to
 * TaskExecutor, except runAsync, which starts a thread of its own. post adds the common app and
 * device values and sends the map through ApiClient, ignoring the reply. appContext is shared:
 * ContextTask sets it and addCommonParams reads it, so init must have run before any post.
 */
package com.qk.ad.core.util;

import android.content.Context;
import android.util.Log;

import com.qk.ad.core.http.ApiClient;
import com.qk.ad.core.http.MapConverter;

import java.util.HashMap;

public final class AdSdk {
	/**
	 * Package-private so that ContextTask can set it; while it is null, addCommonParams throws.
	 */
	static Context appContext = null;
	
	public static void init(Context context) {
		TaskExecutor.getInstance().execute(new ContextTask(context));
	}

	public static void report(String code, String status) {
		TaskExecutor.getInstance().execute(
				new ReportTask(code, status));
	}

	// Posts the report's params, with the app's and the device's values, to url.
	public static void post(Context context,
			String url, HashMap<String, Object> params) {
		HashMap<String, Object> report = addCommonParams(params);
		Log.d("qk.ad.sdk.su", url + " " + AppUtils.toJson(report));
		ApiClient.post(url, MapConverter.toStringMap(report));
	}

	// Adds the app id and the app's and the device's values to params.
	public static HashMap<String, Object> addCommonParams(
			HashMap<String, Object> params) {
		// DeviceInfo builds its values once, so every report carries those first values.
		DeviceInfo device = DeviceInfo.getInstance(appContext);
		params.put("appId", PrefsUtil.getPreference(appContext, "qk_ad_sdk", "app_id", ""));
		params.put("deviceId", device.getDeviceId());
		params.put("model", device.getModel());
		params.put("os", device.getOsName());
		params.put("sdkVersion", device.getSdkVersion());
		params.put("language", device.getLanguage());
		params.put("packageName", appContext.getPackageName());
		params.put("versionName", AppUtils.getVersionName(appContext));
		params.put("versionCode", AppUtils.getVersionCode(appContext));
		return params;
	}

	// The ad server's address that NativeBridge kept, with path.
	static String url(Context context, String path) {
		// No slash is added between the two, so each path starts with "/". With no server stored
		// only the path is left, HttpClient can't build a URL from it, and the post gives null.
		return PrefsUtil.getPreference(context, "qk_ad_sdk", "server", "") + path;
	}

	public static void runAsync(String code, String status) {
		new Thread(new SendTask(code, status)).start();
	}

	public static void reportBoolean(Boolean flag,
			String code, String iconType, String iconPos,
			String iconOriX, String iconOriY, String appId,
			String clientAppName, String status, String extra1,
			String extra2) {
		TaskExecutor.getInstance().execute(
				new BooleanReportTask(flag, extra1,
						extra2, code, iconType,
						iconPos, iconOriX, iconOriY,
						appId, clientAppName, status));
	}

	public static void reportEvent(String code, String eventType,
			String eventInfoId, String clientAppName, String appId,
			String clientAppHtName, String versionKey, String versionName,
			String packageName, String status, String extra1,
			String extra2) {
		TaskExecutor.getInstance().execute(
				new EventReportTask(appId, clientAppHtName, code,
						eventType, eventInfoId, clientAppName, versionKey,
						versionName, packageName, status,
						extra1, extra2));
	}

}

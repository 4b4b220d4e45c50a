package com.qk.ad.core.util;

import android.content.Context;

import java.util.HashMap;

public final class AdSdk {
	static Context appContext = null;
	
	public static void init(Context context) {
		TaskExecutor.getInstance().execute(new ContextTask(context));
	}

	public static void report(String code, String status) {
		TaskExecutor.getInstance().execute(
				new ReportTask(code, status));
	}

	public native static void a(Context context,
			String url, HashMap<String, Object> params);

	public native static HashMap<String, Object> a(
			HashMap<String, Object> params);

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

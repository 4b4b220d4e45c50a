/*
 * Entry point that a game calls, kept as one lazily made instance. The Activity overload of a must
 * run first. It commits the app id and the ad server's address to the "qk_ad_sdk" preferences,
 * hands the context to AdSdk and then queues the startup report, which reads both values back. The
 * other overloads of a, and b, pass their report values straight on to AdSdk. getDeviceId reads
 * the id that DeviceInfo keeps.
 */
package com.qk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qk.ad.core.util.AdSdk;
import com.qk.ad.core.util.AppUtils;
import com.qk.ad.core.util.DeviceInfo;
import com.qk.ad.core.util.PrefsUtil;

/**
 * 获取指定的手机信息数据
 */
public class NativeBridge {

	private Activity activity = null;
	/**
	 * volatile lets the unlocked first check see the instance only after it is fully built.
	 */
	private static volatile NativeBridge instance;
	
	private  NativeBridge() {
		super();
	}
	
	public static NativeBridge getInstance() {
		if (instance == null) {
			synchronized (NativeBridge.class) {
				if (instance == null) {
					instance = new NativeBridge();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * Starts the reporting for the app: keeps its id and the ad server that its meta-data
	 * "qk_ad_server" names, then reports the start.
	 */
	public void a(Activity activity ,String AppId) {
		this.activity = activity;
		PrefsUtil.putPreference(activity, "qk_ad_sdk", "app_id", AppId);
		PrefsUtil.putPreference(activity, "qk_ad_sdk", "server", AppUtils.getMetaData(activity, "qk_ad_server"));
		// Queued before the startup report, because that report's common values need the context
		// that ContextTask stores.
		AdSdk.init(activity);
		AppUtils.runStartup(activity);
	}
	
	
	/**
	 * 获取设备ID(deviceId)</br>
	 * 获取失败返回值:""
	 * 
	 * @param context
	 * @return deviceId
	 */
	public String getDeviceId(Context context) {
		if (context == null) {
			Log.e("qk.ad.sdk.qas", "getDeviceId but context is null error");
			return "";
		} else {
			// Errors from DeviceInfo also give "", and its first build queries several system
			// services.
			try {
				return DeviceInfo.getInstance(context).getDeviceId();
			} catch (Exception e) {

			}
			return "";
		}
	}

	public void a(Boolean flag, String code,
			 String iconType, String iconPos, String iconOriX,
			String iconOriY,  String appId, String clientAppName,
			String status) {
		AdSdk.reportBoolean(flag, code, iconType, iconPos, iconOriX, iconOriY, appId, clientAppName, status, null, null);
	}
	
	
	public void a(String code, String eventType,  String eventInfoId,
			String clientAppName, String appId, String clientAppHtName,
			String version_key,  String versionName,
			String packageName, String status) {
		AdSdk.reportEvent(code, eventType, eventInfoId, clientAppName, appId, clientAppHtName, version_key,
				versionName, packageName, status, null, null);
	}
	
	
	public void a(String code, String status) {
		AdSdk.report(code, status);
	}
	
	// Sent at once, on a thread of its own.
	public void b(String code, String info) {
		AdSdk.runAsync(code, info);
	}
	
	
}

package com.qk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qk.ad.core.util.DeviceInfo;

/**
 * 获取指定的手机信息数据
 */
public class NativeBridge {

	private Activity activity = null;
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
	
	
	public native void a(Activity activity ,String AppId);
	
	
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
			try {
				return DeviceInfo.getInstance(context).getDeviceId2();
			} catch (Exception e) {

			}
			return "";
		}
	}

	public native void a(Boolean flag, String code,
			 String iconType, String iconPos, String iconOriX,
			String iconOriY,  String appId, String clientAppName,
			String status);
	
	
	public native void a(String code, String eventType,  String eventInfoId,
			String clientAppName, String appId, String clientAppHtName,
			String version_key,  String versionName,
			String packageName, String status);
	
	
	public native void a(String code, String status);
	
	public native void b(String code, String info);
	
	
}

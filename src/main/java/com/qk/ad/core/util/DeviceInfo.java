/*
 * Gathers device values once into a single process-wide instance, and the getters only return what
 * the constructor stored. getInstance first saves the given context in a static field that the
 * constructor and getWifiMac read. The device id is kept in the "qk_ad_sdk" preferences, so it
 * stays the same across launches. It is the Android id when there is one, otherwise a random UUID.
 */
package com.qk.ad.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.UUID;

public final class DeviceInfo {
	/**
	 * Replaced on every getInstance call, though the values already gathered stay as they are.
	 */
	private static Context appContext = null;
	private static DeviceInfo instance = null;

	private String deviceId;
	private String model;
	private String osName;
	private String sdkVersion;
	private String language;
	private String simCountry;
	private float density;
	private int screenWidth;
	private int screenHeight;
	private String imei;
	private boolean simReady;
	private String macAddress;
	private String androidId;
	private String serial;
	private String buildId;
	private String availableMemory;

	private DeviceInfo() {
		this.deviceId = "";
		this.model = "";
		this.osName = "";
		this.sdkVersion = "";
		this.language = "";
		this.simCountry = "";
		this.imei = "";
		this.macAddress = "";
		this.androidId = "";
		this.serial = "";
		this.buildId = "";
		this.availableMemory = "";
		
		SharedPreferences sp = appContext.getSharedPreferences("qk_ad_sdk", Context.MODE_PRIVATE);
		deviceId = sp.getString("qk_ad_sdk_device_id", "");
		// A new id is made only when none is stored, and it is committed at once so that later
		// instances read it back.
		if(TextUtils.isEmpty(deviceId)){
			deviceId = newDeviceId(appContext);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("qk_ad_sdk_device_id", deviceId);
			editor.commit();
		}
		// getImei returns "" when the lookup throws, as it does without the phone-state
		// permission; the lookup itself may also return null.
		imei = getImei(appContext);
        model = Build.MODEL;
        osName = "Android";
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        language = Locale.getDefault().getLanguage();
        TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // A lowercase two-letter country code, or "" with no SIM.
        simCountry = tm.getSimCountryIso();
        macAddress = getWifiMac();
        serial = getSerial();
        buildId = getBuildId();
        availableMemory = getAvailableMemory(appContext);
        // Only the ready state counts, and getSimState later reports it as "1" or "0".
        simReady = (tm.getSimState() == TelephonyManager.SIM_STATE_READY);
        Display display = ((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// density is dots per inch divided by 160, so a 480-dpi screen gives 3.0.
		density = dm.density;
	}
	
	// A new device id: the Android id, or a random one where there is none.
	private String newDeviceId(Context ctx) {
		String id = getAndroidId(ctx);
		return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
	}

	public static DeviceInfo getInstance(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	private static String getAvailableMemory(Context context) {
		long megabytes = 0;
		try{
			ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
			manager.getMemoryInfo(memInfo);
			// Integer division to whole megabytes, so 1,610,612,736 bytes gives 1536; any failure
			// leaves "0".
			megabytes = memInfo.availMem / (1024 * 1024);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(megabytes);
	}
	
	public String getDeviceId() {
		return this.deviceId;
	}
	
	private static String getImei(Context context) {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {}
		return imei;
	}
	
	public String getModel() {
		return this.model;
	}
	
   private static String getWifiMac() {
	      try {
	          WifiManager wifiManager = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
	          if (wifiManager != null) {
	        	  WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	        	  // On recent Android versions getMacAddress gives a fixed placeholder rather than
	        	  // the real address; "" comes back when there is no manager, no address or an
	        	  // error.
	        	  if (!TextUtils.isEmpty(wifiInfo.getMacAddress())) {
		                return wifiInfo.getMacAddress();
	        	  } else {
	        		  return "";
	        	  }
	          } 
	      } catch (Exception e) {
	      }
	      return "";
	  }
	   
	   // The hardware serial, as far as the system tells it.
	   private static String getSerial() {
		   return Build.SERIAL;
	   }

	   // The build's id.
	   private static String getBuildId() {
		   return Build.ID;
	   }

		public String getAndroidId(Context context) {
			String androidId = "";
			try {
				if(TextUtils.isEmpty(this.androidId)){
					// The value is cached in the field after the first non-empty read; an empty
					// result is asked for again on the next call.
					this.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
				}
				androidId = this.androidId;
			} catch (Exception e) {}
		    return androidId;
		   }
		
		public String getOsName() {
			return this.osName;
		}
		
		public String getSdkVersion() {
			return this.sdkVersion;
		}
		
		public String getLanguage() {
			return this.language;
		}
		public String getSimCountry() {
			return this.simCountry;
		}
		
		public String getImei() {
			return this.imei;
		}
		
		public String getMacAddress() {
			return this.macAddress;
		}
		
		public String getSimState() {
			return this.simReady ? "1" : "0";
		}
		
		public int getScreenWidth() {
			return this.screenWidth;
		}
		public int getScreenHeight() {
			return this.screenHeight;
		}
		public float getDensity() {
			return this.density;
		}


}

/*
 * Helpers that read the app's package details (meta-data, version code and name), turn maps to and
 * from JSON, AES-encrypt text, log a throwable's stack trace, and hand startup and callback tasks
 * to TaskExecutor. Most failures are caught and turned into "" or null return values.
 */
package com.qk.ad.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.ad.sdk.core.callback.LoadCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class AppUtils {
	public static String getMetaData(Activity activity,String key){
		PackageManager pm = activity.getPackageManager();
        ApplicationInfo applicationInfo = null;
        String metaData = "";
		try {
			applicationInfo = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo.metaData != null) {
				// Bundle.getString gives null when the key is absent, so the result is "" only
				// when the package or its meta-data can't be read.
				metaData = applicationInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.d("qk.ad.sdk.su","metaData = "+metaData);
		return metaData;
	}
	
	private native static String b(String tag); 
	
	public static String getVersionCode(Context ctx) { 
		PackageManager pm = ctx.getPackageManager();
		String versionCode = "";
		try {
			PackageInfo packInfo = pm.getPackageInfo(ctx.getPackageName(),0);
			// The int version code as text, so 12 becomes "12".
			versionCode = packInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionCode; 
	}
	
	 // The map as JSON text.
	 public static String toJson(HashMap<String, Object> map) {
		 return new JSONObject(map).toString();
	 }
	 
	 public static HashMap<String, Object> parseJsonToMap(String json) {
	        HashMap<String, Object> data = null;
	        try {
	            JSONObject object = new JSONObject(json);
	            // Only top-level keys are copied; nested objects and arrays stay as JSONObject and
	            // JSONArray values.
	            Iterator keys = object.keys();
	            data = new HashMap<String, Object>();
	            while (keys.hasNext()) {
	                String key = (String) keys.next();
	                Object value = object.get(key);
	                data.put(key, value);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            // Any failure gives null, never a partly filled map.
	            data = null;
	        }
	        return data;
	    }
	 
	 public static String encryptAes(String content, String key) {
        SecretKeySpec skeySpec = null;
        byte[] encrypted = null;

        try {
            // The key's UTF-8 bytes are used as the AES key unchanged, so they must be 16, 24 or
            // 32 bytes long, such as a 16-character ASCII key for AES-128. Any other length makes
            // init throw, and the method then returns null.
            skeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] byteContent = content.getBytes(StandardCharsets.UTF_8);
            encrypted = cipher.doFinal(byteContent);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // Base64.DEFAULT breaks the output into lines and ends it with a newline.
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
	 
	 public static void runCallbackTask(Context context, LoadCallback callback) {
	        TaskExecutor.getInstance().execute(new CallbackTask(context, callback));
	    }

	    public static void printThrowable(Throwable th) {
	        Log.d("qk.ad.sdk.su", "====printThrowableInfo begin====");
	        StringWriter writer = new StringWriter();
			// printStackTrace into a StringWriter gives the whole trace, causes included, as one
			// string to log.
			th.printStackTrace(new PrintWriter(writer));
			String info = writer.toString();
	        Log.d("qk.ad.sdk.su", info);
	        Log.d("qk.ad.sdk.su", "====printThrowableInfo end====");
	    }
	    
	    public static void runStartup(Context context) {
	        TaskExecutor.getInstance().execute(new StartupTask(context));
	    }
	    
	    public static String getVersionName(Context context) {
	        PackageManager packageManager = context.getPackageManager();
	        String packageName = context.getPackageName();
	        String version = "";
	        try {
	            // versionName may be null when the manifest sets none.
	            version = packageManager.getPackageInfo(packageName, 0).versionName;
	        } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        }
	        return version;
	    }

}

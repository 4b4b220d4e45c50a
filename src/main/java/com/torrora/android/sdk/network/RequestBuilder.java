package com.torrora.android.sdk.network;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

    private static final String TAG = RequestBuilder.class.getName();

    /**
     * Takes Object values and returns the String map that every ApiEndpoints method accepts, with
     * the app's and the device's values that every request carries. Null values are left out.
     */
    public static Map<String, String> build(Context context, HashMap<String, Object> params) {
        Map<String, String> request = new HashMap<>();
        request.put("packageName", context.getPackageName());
        request.put("deviceId", String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        request.put("deviceModel", Build.MODEL);
        request.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        request.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return request;
    }
}

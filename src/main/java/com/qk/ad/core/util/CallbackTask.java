package com.qk.ad.core.util;

import android.content.Context;

import com.ad.sdk.core.callback.LoadCallback;
import com.qk.ad.core.http.ApiClient;
import com.qk.ad.core.http.MapConverter;

import org.json.JSONObject;

import java.util.HashMap;

// Loads the ad settings for this app and device and hands them to the callback: null when the
// server can't be reached.
final class CallbackTask implements Runnable {
	private final Context context;
	private final LoadCallback callback;

	CallbackTask(Context context, LoadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (AdSdk.appContext == null) {
			AdSdk.appContext = context.getApplicationContext();
		}
		JSONObject reply = ApiClient.post(AdSdk.url(context, "/config"), MapConverter.toStringMap(AdSdk.addCommonParams(new HashMap<String, Object>())));
		callback.onLoaded(reply == null ? null : AppUtils.parseJsonToMap(reply.toString()));
	}
}

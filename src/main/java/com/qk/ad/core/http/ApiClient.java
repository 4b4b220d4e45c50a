package com.qk.ad.core.http;

import java.util.Map;

import org.json.JSONObject;

public final class ApiClient {
	private final int apiVersion = 3;

	private ApiClient() {
	}

	// Posts data to url; the reply's JSON, or null when there is none.
	public static JSONObject post(String url, Map<String, String> data) {
		return HttpClient.post(url, data);
	}
}

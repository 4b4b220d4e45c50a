package com.qk.ad.core.http;

import java.util.Map;

import org.json.JSONObject;

public final class ApiClient {
	private final int apiVersion = 3;

	private ApiClient() {
	}

	public native static JSONObject a(String url, Map<String, String> data);
}

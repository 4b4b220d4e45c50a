package com.qk.ad.core.http;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

final class HttpClient {
    private static native StringBuffer a(Map<String, String> map);

    private static native JSONObject a(InputStream inputStream);

    public native static JSONObject a(String url, Map<String, String> data);
}

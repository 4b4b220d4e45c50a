package com.torrora.android.sdk.network;

import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    private static final String[] baseUrls = {
            "https://server.example"
    };

    private int retryCount = 0;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Posts to each base URL in turn until one answers; null when none does. The setting
     * "torrora.sdk.baseUrls" (comma-separated) takes the place of baseUrls.
     */
    public JSONObject request(String path, Map<String, String> params) {
        String setting = System.getProperty("torrora.sdk.baseUrls");
        String[] urls = setting == null ? baseUrls : setting.split(",");
        for (retryCount = 0; retryCount < urls.length; retryCount++) {
            JSONObject reply = HttpTransport.post(urls[retryCount].trim() + path, params);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    /**
     * The holder delays creation until getInstance first runs. Class initialization yields one
     * instance even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static ApiClient instance = new ApiClient();
    }
}

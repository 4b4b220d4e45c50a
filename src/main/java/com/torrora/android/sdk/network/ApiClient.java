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

    public native JSONObject request(String path, Map<String, String> params);

    /**
     * The holder delays creation until getInstance first runs. Class initialization yields one
     * instance even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static ApiClient instance = new ApiClient();
    }
}

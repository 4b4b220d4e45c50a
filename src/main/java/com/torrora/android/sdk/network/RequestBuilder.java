package com.torrora.android.sdk.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

    private static final String TAG = RequestBuilder.class.getName();

    /**
     * Takes Object values and returns the String map that every ApiEndpoints method accepts.
     */
    public static native Map<String, String> build(Context context, HashMap<String, Object> params);
}

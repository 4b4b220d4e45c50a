package com.torrora.android.sdk.network;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * Package-private, so only classes in this package call it directly. ApiEndpoints.verify exposes
 * verifyValue outside.
 */
class HttpTransport {

    public static native JSONObject post(String url, Map<String, String> params);

    public static native StringBuffer buildParams(Map<String, String> params);

    public static native JSONObject readResponse(InputStream inputStream);

    /**
     * 校验输入值
     *
     * @param param 待校验的值
     * @param type  校验类型
     * @return 校验结果
     */
    public static native boolean verifyValue(String param, String type);
}

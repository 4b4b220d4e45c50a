/*
 * Sends form-encoded POST requests, reads the replies as JSON, and checks single values against
 * fixed patterns. post builds the body with buildParams and parses the answer with readResponse.
 * Both network and parse failures become null, which lets ApiClient move on to its next base URL.
 */
package com.torrora.android.sdk.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class HttpTransport {

    /**
     * A form POST of params; the reply's JSON, or null when the server can't be reached or its
     * reply is no JSON.
     */
    public static JSONObject post(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each attempt waits up to 5 seconds to connect and up to 10 seconds for reply data
            // before it fails with an IOException and returns null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(buildParams(params).toString().getBytes("UTF-8"));
            out.close();
            // Statuses of 400 and above are read from the error stream, so a JSON error body from
            // the server is still returned. A missing error stream gives null on the next line.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return in == null ? null : readResponse(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                // Disconnect runs on success and failure alike.
                connection.disconnect();
            }
        }
    }

    /**
     * For example, {a=1, b=null} gives a=1&b= with keys and values URL-encoded as UTF-8 and spaces
     * as plus signs. Pairs follow the map's iteration order.
     */
    public static StringBuffer buildParams(Map<String, String> params) {
        StringBuffer body = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always supported, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return body;
    }

    public static JSONObject readResponse(InputStream inputStream) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without newlines, which the JSON parser does not need.
                text.append(line);
            }
            return new JSONObject(text.toString());
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * 校验输入值
     *
     * @param param 待校验的值
     * @param type  校验类型: account, password, mail or code; any other type asks for a value
     * @return 校验结果
     */
    public static boolean verifyValue(String param, String type) {
        // Null, empty or whitespace-only values fail for every type, including unknown ones.
        if (param == null || param.trim().isEmpty()) {
            return false;
        }
        String pattern;
        if ("account".equals(type)) {
            // account: 4 to 32 letters, digits, underscores, dots, at signs or hyphens. user_01
            // passes; abc fails for being too short.
            pattern = "[A-Za-z0-9_.@-]{4,32}";
        } else if ("password".equals(type)) {
            pattern = "\\S{6,20}";
        } else if ("mail".equals(type)) {
            pattern = "[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+";
        } else if ("code".equals(type)) {
            pattern = "\\d{4,8}";
        } else {
            // Any other type only needs a non-blank value.
            return true;
        }
        return Pattern.matches(pattern, param);
    }
}

/*
 * Sends a form POST and reads the reply as JSON. post opens an HttpURLConnection, writes the body
 * that buildBody makes from the map as UTF-8, and hands the response stream to readJson. Any
 * IOException on the way, including a timeout or an error status, makes the result null, and so
 * does a reply that isn't a JSON object.
 */
package com.qk.ad.core.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpClient {
    // The form body: each key and value URL-encoded, joined by '&'.
    private static StringBuffer buildBody(Map<String, String> map) {
        StringBuffer body = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The separator goes only before the second and later pairs, so {a=1, b=x y} gives
                // "a=1&b=x+y", in the map's own iteration order.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    // The whole stream read as one JSON object; null when it is no JSON.
    private static JSONObject readJson(InputStream inputStream) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        // readLine drops line breaks, so the lines are joined directly; JSON needs none between
        // its tokens.
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            text.append(line);
        }
        reader.close();
        try {
            return new JSONObject(text.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    // A form POST of data to url; the reply's JSON, or null when the server can't be reached.
    public static JSONObject post(String url, Map<String, String> data) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(buildBody(data).toString().getBytes("UTF-8"));
            out.close();
            // HttpURLConnection's getInputStream throws for status 400 and above, so error replies
            // also end in null.
            JSONObject reply = readJson(connection.getInputStream());
            connection.disconnect();
            return reply;
        } catch (IOException e) {
            return null;
        }
    }
}

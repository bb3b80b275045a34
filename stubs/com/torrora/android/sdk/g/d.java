// Stand-in for the QuickGame SDK's HTTP helper: real GET, form POST, JSON POST; answer as JSON, null on failure.
package com.torrora.android.sdk.g;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class d {
    public static JSONObject a(String url) {
        return send(url, null, null);
    }

    public static JSONObject a(String url, Map<String, String> map) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return send(url, body.toString(), "application/x-www-form-urlencoded");
    }

    public static JSONObject b(String url, Map<String, String> map) {
        return send(url, new JSONObject(map).toString(), "application/json");
    }

    private static JSONObject send(String url, String body, String type) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.d("QuickGameManager", "http failed " + url + ": " + e);
            return null;
        }
    }
}

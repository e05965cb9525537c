/*
 * Stand-in for the Jalvilix video SDK's HTTP helper (the SDK is not served): a GET of a text,
 * tried a number of times, and a POST of a text; both give the body, or null when the request
 * fails.
 */
package com.jalvilix.androidsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JalvilixNetwork {
    private static final String TAG = "JalvilixNetwork";

    public static String wgetText(String url, int tries) {
        for (int i = 0; i < Math.max(1, tries); i++) {
            String body = request(url, "GET", null, null);
            if (body != null) return body;
        }
        return null;
    }

    public static String wpostString(String url, String body, String contentType) {
        return request(url, "POST", body, contentType);
    }

    private static String request(String url, String method, String body, String contentType) {
        HttpURLConnection http = null;
        try {
            http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod(method);
            http.setConnectTimeout(15000);
            http.setReadTimeout(15000);
            if (body != null) {
                http.setDoOutput(true);
                if (contentType != null) http.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (http.getResponseCode() >= 400) return null;
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            AnvtLog.e(TAG, method + " " + url + " failed: " + e);
            return null;
        } finally {
            if (http != null) http.disconnect();
        }
    }
}

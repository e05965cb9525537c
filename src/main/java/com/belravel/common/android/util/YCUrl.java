package com.belravel.common.android.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A link inside the app, such as yc://feature/PLAYER?id=12, or a plain web URL. Its query is kept
 * as a live map: changes to the map show in toStringUrl.
 */
public class YCUrl implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String SCHEME = "yc://";

    private final String base;
    /**
     * Insertion order keeps parameters as they appeared. A repeated name keeps its first position
     * but takes the last value.
     */
    private final LinkedHashMap<String, String> query = new LinkedHashMap<>();

    public YCUrl(String url) {
        if (url == null) url = "";
        int q = url.indexOf('?');
        base = q < 0 ? url : url.substring(0, q);
        if (q >= 0) {
            for (String pair : url.substring(q + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                // A pair with no '=' maps to an empty value, so ?flag rebuilds as ?flag=.
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    public boolean isYCLink() {
        return base.toLowerCase(Locale.US).startsWith(SCHEME);
    }

    /** The feature or action that a yc:// link names, such as PLAYER; empty for other URLs. */
    public String getFeature() {
        if (!isYCLink()) return "";
        // After the scheme, feature/PLAYER splits into feature and PLAYER. A base with no second
        // segment gives an empty string.
        String[] parts = base.substring(SCHEME.length()).split("/");
        return parts.length > 1 ? parts[1] : "";
    }

    public String getQueryParameter(String name) {
        return query.get(name);
    }

    public String getQueryParameterIgnoreCase(String name) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            // Returns the first match in order, so of Id and ID the earlier one wins.
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    public Map<String, String> getQueryParameterToValueMap() {
        return query;
    }

    public String toStringUrl() {
        StringBuilder b = new StringBuilder(base);
        char separator = '?';
        for (Map.Entry<String, String> e : query.entrySet()) {
            b.append(separator).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            separator = '&';
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return toStringUrl();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            // A null value is written as an empty string, never as the word null.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}

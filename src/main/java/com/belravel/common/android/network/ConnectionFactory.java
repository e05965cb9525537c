/*
 * Sends one blocking HTTP request per getConnection call through HttpURLConnection and returns its
 * outcome as a Connection instead of throwing. The shorter overloads fill in redirects on, no
 * location and the fifteen-second timeouts, then reach the full form. The full form extends the
 * URL's query with DEFAULT_PARAMETERS and then with the location from getGeoParameters. The static
 * maps and the location stored by setLocationParameters are shared by every request in the
 * process, so anything set there reaches all later calls.
 */
package com.belravel.common.android.network;

import com.belravel.common.android.util.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP requests for the feeds; call them off the UI thread. Feed requests carry the app's
 * default query parameters (and, where asked, the device location).
 */
public final class ConnectionFactory {
    public enum RequestMethod { GET, POST }

    /**
     * Used for both the connect and the read timeout when a caller does not pass its own.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Read on each request made with defaultParameters: these parameters go into the query and
     * these headers onto the connection.
     */
    public static final Map<String, String> DEFAULT_PARAMETERS = new HashMap<>();
    public static final Map<String, String> DEFAULT_HEADERS = new HashMap<>();

    /**
     * Last location from setLocationParameters; hasLocation stays false until the first call, so
     * zero coordinates are never sent before then.
     */
    private static double latitude, longitude;
    private static float accuracy;
    private static boolean hasLocation;

    private ConnectionFactory() {
    }

    public static Connection getConnection(String url, RequestMethod method, byte[] body, Map<String, String> headers,
                                           Object unused, boolean defaultParameters) {
        return getConnection(url, method, body, headers, unused, defaultParameters, true, false);
    }

    /**
     * @param defaultParameters adds the app's default query parameters and headers
     * @param followRedirects   follows HTTP redirects
     * @param geoParameters     adds the device location, when known, to the query
     */
    public static Connection getConnection(String url, RequestMethod method, byte[] body, Map<String, String> headers,
                                           Object unused, boolean defaultParameters, boolean followRedirects,
                                           boolean geoParameters) {
        return getConnection(url, method, body, headers, unused, defaultParameters, followRedirects, geoParameters,
                TIMEOUT_MS, TIMEOUT_MS);
    }

    public static Connection getConnection(String url, RequestMethod method, byte[] body, Map<String, String> headers,
                                           Object unused, boolean defaultParameters, boolean followRedirects,
                                           boolean geoParameters, int connectTimeoutMs, int readTimeoutMs) {
        Connection connection = new Connection();
        // Default parameters are appended before location ones, so with both on the query ends
        // with the defaults followed by lat, lng and accuracy, each group in HashMap iteration
        // order.
        if (defaultParameters) url = addQueryParameters(url, DEFAULT_PARAMETERS);
        if (geoParameters) url = addQueryParameters(url, getGeoParameters());
        HttpURLConnection http = null;
        try {
            DLog.v("Network", method + " " + url);
            http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod(method.name());
            http.setConnectTimeout(connectTimeoutMs);
            http.setReadTimeout(readTimeoutMs);
            http.setInstanceFollowRedirects(followRedirects);
            if (defaultParameters) {
                // Per-call headers are set after these, so a header the caller gives replaces a
                // default header of the same name.
                for (Map.Entry<String, String> h : DEFAULT_HEADERS.entrySet()) http.setRequestProperty(h.getKey(), h.getValue());
            }
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) http.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null) {
                // Output must be enabled before getOutputStream, and the body written before
                // getResponseCode sends the request.
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body);
                }
            }
            connection.code = http.getResponseCode();
            // Statuses of 400 and up carry their body on the error stream; that stream can be
            // null, which leaves data null so successfulResponse is false.
            try (InputStream in = connection.code < 400 ? http.getInputStream() : http.getErrorStream()) {
                connection.data = in == null ? null : readAll(in);
            }
        } catch (IOException e) {
            DLog.e("Request failed: " + url, e);
            connection.code = Connection.CODE_NO_NETWORK;
            connection.exception = e;
        } finally {
            // Runs on success and failure alike, and only after the body has been read fully into
            // memory.
            if (http != null) http.disconnect();
        }
        return connection;
    }

    /**
     * A plain GET with no default parameters, headers, body or location, following redirects.
     */
    public static Connection getConnectionNoParameters(String url) {
        return getConnection(url, RequestMethod.GET, null, null, null, false, true, false);
    }

    /** The URL with the parameters added to its query, encoded. */
    public static String addQueryParameters(String url, Map<String, String> parameters) {
        if (parameters == null || parameters.isEmpty()) return url;
        StringBuilder b = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> p : parameters.entrySet()) {
                b.append(separator).append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
        return b.toString();
    }

    public static void setLocationParameters(double lat, double lng, float acc) {
        latitude = lat;
        longitude = lng;
        accuracy = acc;
        // Marks the location known so getGeoParameters starts returning it; each later call
        // overwrites the stored values.
        hasLocation = true;
    }

    /** The last known location as query parameters; empty until a location is set. */
    public static Map<String, String> getGeoParameters() {
        // A new map on each call, so callers may change it without touching the stored location.
        Map<String, String> geo = new HashMap<>();
        if (hasLocation) {
            geo.put("lat", String.valueOf(latitude));
            geo.put("lng", String.valueOf(longitude));
            geo.put("accuracy", String.valueOf(accuracy));
        }
        return geo;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until read returns -1 at end of stream; the caller closes the
        // stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}

package com.belravel.common.android.analytics;

import android.content.Context;

import com.belravel.common.android.util.DLog;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's analytics. It records what it is told here on the device, in the app's log under the
 * tag "Analytics": page views (timed from start to end by a key), events, actions, requests and
 * push or geofence notification events.
 */
public final class AnalyticsManager {
    private static final String TAG = "Analytics";
    private static final AtomicLong keys = new AtomicLong();

    public static boolean ANALYTICS_ENABLED = true;
    private static String session;

    private AnalyticsManager() {
    }

    public static boolean hasCurrentSession() {
        return session != null;
    }

    public static void startSession(Context context) {
        session = "session-" + keys.incrementAndGet();
        record("SESSION start", session);
    }

    /** Starts a timed page view and returns the key that ends it. */
    public static String startPageView(String major, String minor, String gan, String teamId) {
        String key = "page-" + keys.incrementAndGet() + ":" + major + "/" + minor;
        record("PAGE_VIEW start", key, gan, teamId);
        return key;
    }

    public static void endPageView(String key) {
        if (key != null) record("PAGE_VIEW end", key);
    }

    public static void registerEvent(String major, String minor, String event) {
        record("EVENT", major, minor, event);
    }

    public static void registerEvent(String major, String minor, String event, String teamId) {
        record("EVENT", major, minor, event, teamId);
    }

    public static void registerAction(String action, String actionMinor, String major, String minor) {
        record("ACTION", action, actionMinor, major, minor);
    }

    public static void registerPushOpenedAppEvent(String major, String minor, String pushId, String appId) {
        record("PUSH opened_app", pushId, appId);
    }

    public static void registerPushViewEvent(String major, String minor, String pushId, String appId) {
        record("PUSH view", pushId, appId);
    }

    public static void registerPushClickEvent(String major, String minor, String pushId, String appId) {
        record("PUSH click", pushId, appId);
    }

    public static void registerGeofenceNotificationOpenedAppEvent(String major, String minor, String pushId, String appId) {
        record("GEOFENCE opened_app", pushId, appId);
    }

    public static void registerGeofenceNotificationViewEvent(String major, String minor, String pushId, String appId) {
        record("GEOFENCE view", pushId, appId);
    }

    public static void registerGeofenceNotificationClickEvent(String major, String minor, String pushId, String appId) {
        record("GEOFENCE click", pushId, appId);
    }

    private static void record(String what, String... values) {
        StringBuilder b = new StringBuilder(what);
        for (String v : values) b.append(" | ").append(v);
        DLog.v(TAG, b.toString());
    }

    /** The device's advertising id, once the app has read it; null until then. */
    public static String advertisingId;

    /** Starts a timed view of one tab of a page and returns the key that ends it. */
    public static String startTabView(String major, String minor, String tab) {
        String key = "tab-" + keys.incrementAndGet() + ":" + major + "/" + minor + "/" + tab;
        record("TAB_VIEW start", key);
        return key;
    }

    public static void endTabView(String key) {
        if (key != null) record("TAB_VIEW end", key);
    }

    public static void registerPlayerFavorite(String major, String minor, String playerId) {
        record("PLAYER favorite", major, minor, playerId);
    }

    public static void registerPlayerUnFavorite(String major, String minor, String playerId) {
        record("PLAYER unfavorite", major, minor, playerId);
    }

    /** A tap on an ad shown inside a list (such as an ad card). */
    public static void registerInlineClickEvent(String major, String minor, String adId, String appId) {
        record("INLINE_AD click", major, minor, adId, appId);
    }

    /** An inline ad of a list came into view; firstView marks its first showing. */
    public static void registerInlineImpressionEvent(String major, String minor, String adId, String teamId, boolean firstView) {
        record("inline impression", major, minor, adId, teamId, String.valueOf(firstView));
    }

    /** A sponsored media item came into view. */
    public static void registerSponsoredMediaImpressionEvent(String major, String minor, String mediaId, String teamId) {
        record("sponsored media impression", major, minor, mediaId, teamId);
    }

    /** An ad inside an article came into view. */
    public static void registerParallaxAdImpression(String major, String minor, String ad, String teamId) {
        record("parallax ad impression", major, minor, ad, teamId);
    }

    /** An ad inside an article was tapped. */
    public static void registerParallaxAdClick(String major, String minor, String ad, String teamId) {
        record("parallax ad click", major, minor, ad, teamId);
    }
    /** Starts a timed request (such as an upload) and returns the key that ends it. */
    public static String startRequest(String major, String minor, String event) {
        String key = "request-" + keys.incrementAndGet() + ":" + major + "/" + minor;
        record("REQUEST start", key, event);
        return key;
    }

    public static void endRequest(String key) {
        if (key != null) record("REQUEST end", key);
    }

    /** The request failed with this HTTP status. */
    public static void errorRequest(String key, int code) {
        if (key != null) record("REQUEST error", key, String.valueOf(code));
    }
}

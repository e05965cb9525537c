package com.belravel.nba.mobile.analytics;

/**
 * Names shared by the screens that report media to Adobe.
 */
public final class AdobeAnalyticsUtil {
    /** Intent extra with the id Adobe knows a media item by. */
    public static final String EXTRA_ANALYTICS_ID = "Adobe analytics extra analytics id";

    private AdobeAnalyticsUtil() {
    }
}

package com.belravel.common.android.analytics;

/**
 * A page that names itself to analytics and to the ad service: its major and minor resource or
 * string, and whether it reports simple page views.
 */
public interface YinzAnalyticsInterface {
    int getAnalyticsMajorResource();

    String getAnalyticsMajorString();

    int getAnalyticsMinorResource();

    String getAnalyticsMinorString();

    boolean usesSimpleAnalytics();
}

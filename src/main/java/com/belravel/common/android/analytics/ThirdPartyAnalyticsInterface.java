package com.belravel.common.android.analytics;

import android.location.Location;

import java.util.ArrayList;

/**
 * An Application that passes events on to third-party analytics.
 */
public interface ThirdPartyAnalyticsInterface {
    void trackEvent(String event);

    /** The extras come flattened: key, value, key, value... */
    void trackEventWithExtras(String event, ArrayList<String> keyValuePairsFlattened);

    void trackMediaEvent(String event, String mediaId, double position);

    void startTrackingMediaItem(String mediaId, double duration, String title, String livestream);

    void setLocation(Location location);
}

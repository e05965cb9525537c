/*
 * Stand-in for the Jalvilix video SDK's facade (the SDK is not served): an instance starts a
 * JalvilixCore and gives its APIs (video, general, Nielsen analytics, Chromecast); the static
 * event calls are passed to the JalvilixCore made last; without one they are dropped.
 */
package com.jalvilix.androidsdk.integration;

import android.os.Bundle;

import com.jalvilix.androidsdk.integration.api.AnalyticsAPI;
import com.jalvilix.androidsdk.integration.api.CCastAPI;
import com.jalvilix.androidsdk.integration.api.JalvilixAPI;
import com.jalvilix.androidsdk.integration.api.VideoAPI;

public class JalvilixSDK {
    static volatile JalvilixCore core;

    public final VideoAPI video;
    public final JalvilixAPI api;
    public final AnalyticsAPI analytics;
    public final CCastAPI ccast;

    /** Starts a new core (and its command thread); api.close() stops it. */
    public JalvilixSDK() {
        JalvilixCore c = new JalvilixCore();
        video = c.video;
        api = c.api;
        analytics = c.analytics;
        ccast = c.ccast;
    }

    public static void publishDataEvent(JalvilixGlobals.DataEvent event, String message, Bundle payload) {
        JalvilixCore c = core;
        if (c != null) c.publishDataEvent(event, message, payload);
    }

    public static void publishInternalEvent(String name, Bundle payload) {
        JalvilixCore c = core;
        if (c != null) c.publishInternalEvent(name, payload);
    }
}

/*
 * Stand-in for the Jalvilix video SDK's facade (the SDK is not served): its static event calls,
 * passed to the JalvilixCore made last; without one they are dropped.
 */
package com.jalvilix.androidsdk.integration;

import android.os.Bundle;

public class JalvilixSDK {
    static volatile JalvilixCore core;

    public static void publishDataEvent(JalvilixGlobals.DataEvent event, String message, Bundle payload) {
        JalvilixCore c = core;
        if (c != null) c.publishDataEvent(event, message, payload);
    }

    public static void publishInternalEvent(String name, Bundle payload) {
        JalvilixCore c = core;
        if (c != null) c.publishInternalEvent(name, payload);
    }
}

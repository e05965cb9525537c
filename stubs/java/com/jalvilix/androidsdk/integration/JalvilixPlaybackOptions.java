/*
 * Stand-in for the Jalvilix video SDK's playback options (the SDK is not served): the custom data
 * sent with a load and to a Chromecast receiver.
 */
package com.jalvilix.androidsdk.integration;

import org.json.JSONObject;

public class JalvilixPlaybackOptions {
    private static final JalvilixPlaybackOptions DEFAULTS = new JalvilixPlaybackOptions();

    public JSONObject customData;
    public JSONObject chromecastUserData;

    /** The default options. */
    public static JalvilixPlaybackOptions getInstance() {
        return DEFAULTS;
    }

    @Override
    public String toString() {
        return "JalvilixPlaybackOptions{customData=" + customData + ", chromecastUserData=" + chromecastUserData + "}";
    }
}

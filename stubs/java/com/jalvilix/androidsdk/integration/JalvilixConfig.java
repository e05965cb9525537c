/*
 * Stand-in for the Jalvilix video SDK's configuration (the SDK is not served): the stand-in is
 * given no settings, so its JSON form is empty.
 */
package com.jalvilix.androidsdk.integration;

import org.json.JSONObject;

public class JalvilixConfig {
    public static JSONObject toJSON() {
        return new JSONObject();
    }
}

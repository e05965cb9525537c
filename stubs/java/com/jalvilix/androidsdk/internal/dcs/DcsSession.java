/*
 * Stand-in for the Jalvilix video SDK's server-side ad session (the SDK is not served): with no
 * ad server there is no session state, so its payload is empty.
 */
package com.jalvilix.androidsdk.internal.dcs;

import org.json.JSONObject;

public class DcsSession {
    public static JSONObject getPayload() {
        return new JSONObject();
    }
}

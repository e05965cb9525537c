/*
 * Stand-in for the Jalvilix video SDK's plugin manager (the SDK is not served). No plugin is
 * installed (Nielsen's app SDK and the ad nonce library are not served), so getPlugin finds
 * none. The Nielsen commands are answered here: the opt-out URL set is kept and given back; until
 * one is set there is no reply (null).
 */
package com.jalvilix.androidsdk.internal.plugins;

import com.jalvilix.androidsdk.internal.plugins.analytics.NielsenKey;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {
    private volatile String nielsenOptOutUrl;
    private JalvilixPlayerUI ui;

    /** The installed plugin of that name (its class's simple name); null, none is installed. */
    public Object getPlugin(String name) {
        return null;
    }

    public JSONObject sendCommand(NielsenKey key, JSONObject params) {
        switch (key) {
            case NIELSEN_SET_OPT_OUT_URL:
                nielsenOptOutUrl = params == null ? null : params.optString("optOutUrl", null);
                return null;
            case NIELSEN_GET_OPT_OUT_URL:
                if (nielsenOptOutUrl == null) return null;
                try {
                    return new JSONObject().put("optOutUrl", nielsenOptOutUrl);
                } catch (JSONException e) {
                    return null;
                }
            default:
                return null;
        }
    }

    /** The player UI that plugins draw on. */
    public void setPlayerUI(JalvilixPlayerUI ui) {
        this.ui = ui;
    }
}

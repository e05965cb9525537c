package com.jalvilix.androidsdk.integration.impl;

import com.jalvilix.androidsdk.internal.plugins.analytics.NielsenKey;
import com.jalvilix.androidsdk.integration.JalvilixCore;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.api.AnalyticsAPI;
import com.jalvilix.androidsdk.util.AnvtLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nielsen calls are forwarded to the plugin manager as JSON commands. Results come back as JSON,
 * so a missing plugin reply shows up as null rather than an exception.
 */
public class NielsenAnalyticsAPI extends AnalyticsAPI {

    private static final String TAG = JalvilixSDK.class.getSimpleName();
    private final JalvilixCore core;

    public NielsenAnalyticsAPI(JalvilixCore core) {
        this.core = core;
    }

    /**
    * Used for retrieving the Nielsen User Opt Out URL
    *
    * @return String optOutUrl OR null on Error
    */
    @Override
    public String getNielsenUserOptOutUrl() {
        AnvtLog.d(TAG, "JalvilixSDK::getNielsenUserOptOutUrl()");
        String result = null;
        // The null argument means this command carries no parameters.
        JSONObject resultObject = core.pluginManager.sendCommand(NielsenKey.NIELSEN_GET_OPT_OUT_URL,null);
        if ((resultObject != null) && resultObject.has("optOutUrl")){
            // Returns null when the reply lacks "optOutUrl", and also when that key holds JSON
            // null.
            result = resultObject.optString("optOutUrl", null);
        }
        return result;
    }

    /**
    * Used to set the Nielsen User Opt Out URL
    *
    * @param optOutUrlString
    * @return boolean true on success, else false if error
    */
    @Override
    public boolean setNielsenUserOptOutUrl(String optOutUrlString){
        AnvtLog.d(TAG, "JalvilixSDK::setNielsenUserOptOutUrl() " + optOutUrlString);
        JSONObject params = new JSONObject();
        try {
        // A literal key with a String value does not make put() throw here. A null URL removes the
        // key, so the command is then sent without "optOutUrl".
        params.put("optOutUrl",optOutUrlString);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // The plugin's reply is ignored. True only means the command was sent.
        core.pluginManager.sendCommand(NielsenKey.NIELSEN_SET_OPT_OUT_URL, params);
        return true;
    }
}

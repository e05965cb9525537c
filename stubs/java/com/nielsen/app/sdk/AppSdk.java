/*
 * Stand-in for Nielsen's App SDK (com.nielsen.app.sdk), which no registry serves. It keeps the
 * user's opt-out choice (in preferences) and the metadata and playhead it is given, and reports
 * nothing anywhere. Its opt-out page is served beside the app's feeds (base_url), by the feed server.
 */
package com.nielsen.app.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class AppSdk {
    private static final String PREFS = "Nielsen app sdk stand-in";
    private static final String PREF_OPT_OUT = "opted out";

    private final SharedPreferences prefs;
    private final IAppNotifier notifier;
    private final boolean valid;
    private final String optOutUrl;
    private JSONObject metadata;
    private long playhead;
    private boolean playing;

    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.notifier = notifier;
        this.valid = config != null && config.has("appid");
        int baseUrl = context.getResources().getIdentifier("base_url", "string", context.getPackageName());
        this.optOutUrl = context.getString(baseUrl) + "nielsen/optout.html";
    }

    public boolean isValid() {
        return valid;
    }

    public boolean getOptOutStatus() {
        return prefs.getBoolean(PREF_OPT_OUT, false);
    }

    /** The page where the user opts out; its answer comes back through userOptOut. */
    public String userOptOutURLString() {
        return optOutUrl;
    }

    /** Takes the opt-out page's answer ("nielsenappsdk://1" opts out); true when the user is opted in. */
    public boolean userOptOut(String answer) {
        boolean optOut = answer != null && answer.endsWith("1");
        prefs.edit().putBoolean(PREF_OPT_OUT, optOut).apply();
        return !optOut;
    }

    public void loadMetadata(JSONObject meta) {
        metadata = meta;
    }

    public void play(JSONObject asset) {
        playing = true;
    }

    public void setPlayheadPosition(long position) {
        playhead = position;
    }

    public void stop() {
        playing = false;
    }

    public void end() {
        playing = false;
        metadata = null;
    }
}

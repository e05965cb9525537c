/* Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. Only the members the app calls. */
package com.twitter.sdk.android.core;

import android.util.Log;

/** Logs the kit's messages at or above a level. */
public class DefaultLogger {
    public final int level;

    public DefaultLogger(int level) {
        this.level = level;
    }

    public void log(String message) {
        Log.println(level, "Twitter", message);
    }
}

package com.belravel.common.integration.util;

import android.content.Context;
import android.content.Intent;

/**
 * Turns a link (a yc:// link inside the app or a web URL) into the Intent of the screen that shows
 * it, and starts that screen the way the LaunchType says.
 */
public abstract class URLResolver {

    /** How a resolved screen is started. */
    public enum LaunchType {
        /** Starts the screen on top of the calling one. */
        PUSH_TOP,
        /** Starts the screen and closes the calling activity, so the new one takes its place. */
        REPLACE_TOP,
        /** Only builds the Intent; the caller starts it. */
        DO_NOT_LAUNCH
    }

    /**
     * The Intent for url, started first unless launchType is DO_NOT_LAUNCH; null when nothing
     * answers for the link.
     */
    public abstract Intent intentForUrl(String url, Context context, LaunchType launchType);
}

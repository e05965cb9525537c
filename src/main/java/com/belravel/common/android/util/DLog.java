package com.belravel.common.android.util;

import android.util.Log;

/**
 * The app's log: verbose lines and errors, under one tag unless the caller names its own.
 */
public final class DLog {
    private static final String TAG = "Yinz";

    private DLog() {
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, String.valueOf(message), t);
    }
}

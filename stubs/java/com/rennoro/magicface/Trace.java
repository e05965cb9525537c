/*
 * Stand-in for the face paint SDK's log class (the SDK is not served): passes each line to
 * android.util.Log at the same level.
 */
package com.rennoro.magicface;

import android.util.Log;

public final class Trace {
    private Trace() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

/*
 * Stand-in for the Jalvilix video SDK's log (the SDK is not served): writes to the Android log.
 * The player it is given would get the messages on screen in a debug build; here it is only kept.
 */
package com.jalvilix.androidsdk.util;

import android.util.Log;

import com.jalvilix.androidsdk.player.VideoSession;

public class AnvtLog {
    private static VideoSession player;

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void setPlayer(VideoSession session) {
        player = session;
    }
}

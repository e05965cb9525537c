package com.belravel.common.android.analytics;

import com.belravel.common.android.util.DLog;

import java.util.HashMap;

/**
 * Adobe's page, push and media tracking, recorded here on the device in the app's log under the
 * tag "Adobe".
 */
public final class AdobeManager {
    public static boolean ADOBE_ENABLED = true;

    /** A screen that reports extra Adobe variables once its data has loaded. */
    public interface LoadingAdobeTracker {
        HashMap<String, String> getLoadedAdobeExtraVars();
    }

    private AdobeManager() {
    }

    public static void trackPushOpenedAppEvent(String campaign, String tag, String message, String type, String pushId) {
        DLog.v("Adobe", "PUSH opened | " + pushId + " | " + tag + " | " + message);
    }

    /** Records a loaded page with the extra variables its data gave. */
    public static void trackLoadedState(String major, String minor, HashMap<String, String> extraVars) {
        DLog.v("Adobe", "STATE | " + major + " | " + minor + " | " + extraVars);
    }

    /** Records the tab a page now shows. */
    public static void trackTabView(String major, String minor, String tab) {
        DLog.v("Adobe", "TAB | " + major + " | " + minor + " | " + tab);
    }

    /** Records that the app's splash was shown. */
    public static void trackSplashShown() {
        DLog.v("Adobe", "SPLASH shown");
    }

    public static void trackAudioHeartbeatLoad(String major, String title, String analyticsId, int durationMs) {
        DLog.v("Adobe", "AUDIO load | " + major + " | " + title + " | " + analyticsId + " | " + durationMs + " ms");
    }

    public static void trackAudioHeartbeatPlay() {
        DLog.v("Adobe", "AUDIO play");
    }

    public static void trackAudioHeartbeatPause() {
        DLog.v("Adobe", "AUDIO pause");
    }

    public static void trackAudioHeartbeatComplete() {
        DLog.v("Adobe", "AUDIO complete");
    }

    public static void trackAudioHeartbeatUnload() {
        DLog.v("Adobe", "AUDIO unload");
    }

    public static void trackAudioHeartbeatSeekStart() {
        DLog.v("Adobe", "AUDIO seek start");
    }

    public static void trackAudioHeartbeatSeekEnd() {
        DLog.v("Adobe", "AUDIO seek end");
    }

    public static void trackAudioHeartbeatBufferStart() {
        DLog.v("Adobe", "AUDIO buffer start");
    }

    public static void trackAudioHeartbeatBufferEnd() {
        DLog.v("Adobe", "AUDIO buffer end");
    }

    public static void updateAudioHeartbeatTime(int positionMs) {
        DLog.v("Adobe", "AUDIO at " + positionMs + " ms");
    }
}

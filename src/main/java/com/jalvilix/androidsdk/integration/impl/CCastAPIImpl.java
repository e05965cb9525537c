/*
 * Forwards a custom message string to the video session held by the shared core, returning false
 * and logging an error when no session exists yet.
 */
package com.jalvilix.androidsdk.integration.impl;

import com.jalvilix.androidsdk.integration.JalvilixCore;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.api.CCastAPI;
import com.jalvilix.androidsdk.util.AnvtLog;

public class CCastAPIImpl extends CCastAPI {
    /**
     * The tag uses JalvilixSDK's name, so these logs group with the facade's own.
     */
    private static final String TAG = JalvilixSDK.class.getSimpleName();

    private final JalvilixCore core;

    public CCastAPIImpl(JalvilixCore core) {
        this.core = core;
    }

    @Override
    public boolean sendCustomMessage(String customData) {
        AnvtLog.d(TAG, "JalvilixSDK::sendCustomMessage: " + customData);
        if (core.video.getVideoSession() == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }

        return core.video.getVideoSession().sendCustomMessage(customData);
    }
}

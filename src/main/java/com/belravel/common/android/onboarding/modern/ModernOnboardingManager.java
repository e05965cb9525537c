package com.belravel.common.android.onboarding.modern;

import android.content.Context;

import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.util.config.ConfigLoader;

/**
 * Keeps the onboarding config at hand: reloadConfig reads it off the UI thread, so the home
 * screen can ask whether onboarding is due without waiting for the config server.
 */
public final class ModernOnboardingManager {
    private ModernOnboardingManager() {
    }

    public static void reloadConfig(Context context) {
        new Thread(() -> ConfigLoader.retrieveConfig(LegacyOnboardingConfig.CONFIG_NAME)).start();
    }
}

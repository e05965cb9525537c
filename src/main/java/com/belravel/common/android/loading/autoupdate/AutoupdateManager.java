package com.belravel.common.android.loading.autoupdate;

/** How often screens that auto-update reload their feeds (the user picks it in settings). */
public final class AutoupdateManager {
    public static final long DEFAULT_PERIOD = 30000L;
    public static long AUTOUPDATE_PERIOD = DEFAULT_PERIOD;

    private AutoupdateManager() {
    }
}

package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves between the app's screens without piling them up on the back stack.
 */
public final class NavigationManager {
    private NavigationManager() {
    }

    /**
     * Starts the intent in place of the given screen: the new screen opens and the current one
     * finishes, so Back leads to whatever was under it, not to it.
     */
    public static void replaceTopActivity(Activity current, Intent intent) {
        current.startActivity(intent);
        current.finish();
        current.overridePendingTransition(0, 0);
    }
}

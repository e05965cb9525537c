package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

/**
 * Message dialogs over a screen. They may be asked for from any thread: each is shown on the
 * screen's UI thread, and not at all once the screen is finishing.
 */
public final class Popup {

    private Popup() {
    }

    /** A dialog with one button that runs action (which may be null) before it closes. */
    public static void actionPopup(Activity activity, String title, String message, Runnable action, String actionLabel) {
        activity.runOnUiThread(() -> show(activity, title, message, action, actionLabel));
    }

    /** The same, shown through handler, which posts to the UI thread. */
    public static void actionPopup(Activity activity, Handler handler, String title, String message, Runnable action,
                                   String actionLabel) {
        handler.post(() -> show(activity, title, message, action, actionLabel));
    }

    private static void show(Activity activity, String title, String message, Runnable action, String actionLabel) {
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(actionLabel, (dialog, which) -> {
                    if (action != null) action.run();
                })
                .show();
    }
}

package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.belravel.common.android.social.twitter.Shareable;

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

    /** A message with an OK button. */
    public static void popup(Activity activity, String title, String message) {
        actionPopup(activity, title, message, null, "OK");
    }

    /** As popup, and the screen closes once the message is dismissed. */
    public static void popupAndPop(Activity activity, String title, String message) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .setOnDismissListener(dialog -> activity.finish())
                    .show();
        });
    }

    /** Tells the user the server could not take the request. */
    public static void serverError(Activity activity) {
        popup(activity, "Server Error", "There was a problem reaching the server.  Please try again later.");
    }

    /** A dialog with two buttons, each running its action (which may be null) before it closes. */
    public static void actionPopup(Activity activity, String title, String message, Runnable action1, String label1,
                                   Runnable action2, String label2) {
        actionPopup(activity, title, message, action1, label1, action2, label2, null, null);
    }

    /** A dialog with up to three buttons; a null label leaves its button out. */
    public static void actionPopup(Activity activity, String title, String message, Runnable action1, String label1,
                                   Runnable action2, String label2, Runnable action3, String label3) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
            if (label1 != null) builder.setPositiveButton(label1, (d, w) -> run(action1));
            if (label2 != null) builder.setNegativeButton(label2, (d, w) -> run(action2));
            if (label3 != null) builder.setNeutralButton(label3, (d, w) -> run(action3));
            builder.show();
        });
    }

    /** Offers the four ways to share and calls the one the user picks. */
    public static void sharePopup(Activity activity, Shareable shareable) {
        final String[] ways = {"Facebook", "Twitter", "Email", "Text Message"};
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity).setTitle("Share").setItems(ways, (d, which) -> {
                if (which == 0) shareable.shareOnFacebook();
                else if (which == 1) shareable.shareOnTwitter();
                else if (which == 2) shareable.shareInEmail();
                else shareable.shareInTextMessage();
            }).show();
        });
    }

    private static void run(Runnable action) {
        if (action != null) action.run();
    }
}

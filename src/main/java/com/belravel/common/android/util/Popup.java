package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

    /** A dialog with two buttons, each running its action (which may be null) before it closes. */
    public static void actionPopup(final Activity activity, final String title, final String message,
                                   final Runnable action1, final String label1, final Runnable action2, final String label2) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(label1, (dialog, which) -> {
                        if (action1 != null) action1.run();
                    })
                    .setNegativeButton(label2, (dialog, which) -> {
                        if (action2 != null) action2.run();
                    })
                    .show();
        });
    }

    /** Offers the ways to share the content: Facebook, Twitter, email and text message. */
    public static void sharePopup(final Activity activity, final Shareable shareable) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity)
                    .setTitle("Share")
                    .setItems(new CharSequence[] { "Facebook", "Twitter", "Email", "Text Message" }, (dialog, which) -> {
                        switch (which) {
                            case 0: shareable.shareOnFacebook(); break;
                            case 1: shareable.shareOnTwitter(); break;
                            case 2: shareable.shareInEmail(); break;
                            default: shareable.shareInTextMessage(); break;
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });
    }

    /** A message whose OK button tells the listener (which may be null). */
    public static void popup(final Activity activity, final DialogInterface.OnClickListener listener, String title, String message) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", listener).show();
        });
    }

    /** A dialog with up to three buttons (a null label leaves a button out); each runs its action. */
    public static void actionPopup(Activity activity, String title, String message, Runnable action1, String label1,
                                   Runnable action2, String label2, Runnable action3, String label3) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            buttons(activity, title, message, action1, label1, action2, label2, action3, label3)
                    .setCancelable(true).show();
        });
    }

    /** A dialog with up to three buttons, as actionPopup, that Back and outside taps can't close. */
    public static void forcedPopup(Activity activity, String title, String message, Runnable action1, String label1,
                                   Runnable action2, String label2, Runnable action3, String label3) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            buttons(activity, title, message, action1, label1, action2, label2, action3, label3)
                    .setCancelable(false).show();
        });
    }

    private static AlertDialog.Builder buttons(Activity activity, String title, String message, Runnable action1,
                                               String label1, Runnable action2, String label2, Runnable action3,
                                               String label3) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (label1 != null) builder.setPositiveButton(label1, (d, w) -> run(action1));
        if (label2 != null) builder.setNegativeButton(label2, (d, w) -> run(action2));
        if (label3 != null) builder.setNeutralButton(label3, (d, w) -> run(action3));
        return builder;
    }

    private static void run(Runnable action) {
        if (action != null) action.run();
    }

    /** Tells the user the server could not be reached. */
    public static void serverError(Activity activity) {
        popup(activity, "Server Error", "The server could not be reached. Please try again later.");
    }
}

package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Keeps the app's root screen (the home screen registers itself when it is created) and moves
 * between screens in its place.
 */
public final class NavigationManager {
    private static WeakReference<Activity> root = new WeakReference<>(null);

    private NavigationManager() {
    }

    public static void setRootActivity(Activity activity) {
        root = new WeakReference<>(activity);
    }

    /** The home screen, or null once it is gone. */
    public static Activity getRootActivity() {
        return root.get();
    }

    /** Starts the intent in place of the current screen, which closes (unless it is the root). */
    public static void replaceTopActivity(Activity current, Intent intent) {
        current.startActivity(intent);
        if (current != root.get()) current.finish();
    }

    private static WeakReference<Activity> top = new WeakReference<>(null);

    /** Records the screen the user sees now (YinzActivity calls it on each resume). */
    static void activityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    /** Closes the screen on top, taking the user back to the one under it. */
    public static void popActivity() {
        Activity activity = top.get();
        if (activity != null && !activity.isFinishing()) activity.finish();
    }
}

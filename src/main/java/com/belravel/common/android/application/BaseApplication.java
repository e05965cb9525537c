package com.belravel.common.android.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.integration.util.URLResolver;

/**
 * The app's Application: loads the config when the process starts and gives every part the one
 * instance.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadConfig();
    }

    /** Loads the settings; the app's subclass loads its own Config here. */
    public void loadConfig() {
        BaseConfig.loadContextConfig(this);
    }

    /** The app's link resolver; the app's Application sets it in onCreate. */
    public static URLResolver urlResolver;

    // What the app changes about the stats, roster and schedule screens; each app overrides the
    // ones it needs.

    /** Whether a player's related media leave out the Turner videos. */
    // What the app changes about the shared screens; each app overrides the ones it needs.

    /** Whether onboarding still has pages to show. */
    public boolean onboardingNeedsShown() {
        return false;
    }

    /** The screen that shows the onboarding; null when the app has none. */
    public Intent getOnboardingIntent(Context context) {
        return null;
    }

    public boolean showAllGamesInHomeFragment() {
        return false;
    }

    public boolean hideTurnerVideos() {
        return false;
    }

    /** Whether standings tables draw the divider line the feed places (such as the playoff line). */
    public boolean useStandingsDivider() {
        return false;
    }

    /** Whether the player card shows the player's high-resolution picture when the feed has one. */
    public boolean useHiresPlayerImages() {
        return false;
    }

    /** Whether the player card shows the player's leading stats. */
    public boolean showPlayerCardStats() {
        return true;
    }

    /** Whether the team calendar offers the download of its schedule. */
    public boolean includeScheduleDownloadOnCalendarActivity() {
        return false;
    }

    /** Whether articles of this type show without the headline area. */
    public boolean hideHeadlineArea(int newsArticlesType) {
        return false;
    }

    /** Lets the app recolour the given text. */
    public void overrideTextColor(TextView textView) {
    }

    public String getSSOPasswordNextButtonText() {
        return "NEXT";
    }
}

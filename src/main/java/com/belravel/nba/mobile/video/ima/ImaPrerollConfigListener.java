package com.belravel.nba.mobile.video.ima;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * Keeps the video preroll settings a screen is told, for the players: whether a preroll ad plays
 * before videos, and the ad tag it is asked from.
 */
public class ImaPrerollConfigListener implements YinzMenuActivity.PrerollConfigListener {
    public static volatile boolean prerollEnabled;
    public static volatile String adTagUrl;

    @Override
    public void onPrerollConfigLoaded(boolean enabled, String tagUrl) {
        prerollEnabled = enabled;
        adTagUrl = tagUrl;
    }
}

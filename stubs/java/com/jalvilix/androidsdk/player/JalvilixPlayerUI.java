/*
 * Stand-in for the Jalvilix video SDK's player UI (the SDK is not served): the settings the SDK
 * makes on the player view and its control bar, kept as they are set; there is no player view.
 */
package com.jalvilix.androidsdk.player;

import android.graphics.drawable.Drawable;

import java.util.EnumMap;

public class JalvilixPlayerUI {
    public enum OverlayButtonTypes { PLAY, PAUSE }

    public enum ControlBarButtons { FULLSCREEN }

    /** The player view's settings. */
    public static class Player {
        public int adFullScreenButtonVisibility;
        public boolean adFullScreenButtonEnabled;
        public final EnumMap<OverlayButtonTypes, Drawable> overlayIcons = new EnumMap<>(OverlayButtonTypes.class);

        public void setAdFullScreenButtonVisibility(int visibility) {
            adFullScreenButtonVisibility = visibility;
        }

        public void setAdFullScreenButtonEnabled(boolean enabled) {
            adFullScreenButtonEnabled = enabled;
        }

        /** A null icon stands for the default one. */
        public void setOverlayButtonIcon(OverlayButtonTypes type, Drawable icon) {
            overlayIcons.put(type, icon);
        }
    }

    /** The control bar's settings. */
    public static class ControlBar {
        public final EnumMap<ControlBarButtons, Integer> visibility = new EnumMap<>(ControlBarButtons.class);

        public void setButtonVisibility(ControlBarButtons button, int visibility) {
            this.visibility.put(button, visibility);
        }
    }

    public final Player player = new Player();
    public final ControlBar controlBar = new ControlBar();
}

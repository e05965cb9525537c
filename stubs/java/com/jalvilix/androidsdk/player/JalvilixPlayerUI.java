/*
 * Stand-in for the Jalvilix video SDK's player UI (the SDK is not served): its player view, a
 * platform VideoView that the app places in its layout and that plays the stream the session
 * starts, and the settings the SDK makes on the player and its control bar, kept as they are set.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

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

    private final VideoView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public JalvilixPlayerUI(Context context) {
        view = new VideoView(context);
    }

    /** The player view. */
    public VideoView getView() {
        return view;
    }

    /** Plays the stream at the URL in the player view; the session calls these from any thread. */
    void play(String url) {
        main.post(() -> {
            view.setVideoURI(Uri.parse(url));
            view.start();
        });
    }

    void pause() {
        main.post(view::pause);
    }

    void resume() {
        main.post(view::start);
    }

    void stop() {
        main.post(view::stopPlayback);
    }
}

package com.belravel.integrations.jalvilix;

/**
 * A screen hosting the Jalvilix video player hears its events here: the user asked for full
 * screen or left it, and playback started.
 */
public interface JalvilixEventListener {
    void onEnterFullScreen();

    void onExitFullScreen();

    void onPlaybackStarted();
}

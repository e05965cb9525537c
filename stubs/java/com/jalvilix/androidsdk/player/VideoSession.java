/*
 * Stand-in for the Jalvilix video SDK's playback session (the SDK and its player engine are not
 * served). It keeps the playlist it was given, the item playing and the player state (playing,
 * paused or stopped; volume, mute, position) and reports them in its status; the player UI's
 * view plays, pauses and stops the item with it. No Chromecast is connected, nothing plays live
 * and there are no captions.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.os.Bundle;

import com.jalvilix.androidsdk.integration.JalvilixCore;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.player.playlist.Playable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoSession implements JalvilixCore.InternalEventListener, JalvilixCore.DataEventListener {
    private final List<Playable> playlist = new ArrayList<>();
    private Playable current;
    private String state = "idle";
    private float volume = 1f;
    private boolean muted;
    private long positionMs;
    private int positionPercent;
    private final JalvilixPlayerUI ui;

    public VideoSession(Context context, JalvilixPlayerUI ui) {
        this.ui = ui;
    }

    /** Replaces the playlist and starts the given item. */
    public synchronized void loadPlaylist(ArrayList<?> items, Playable start) {
        playlist.clear();
        for (Object item : items) if (item instanceof Playable) playlist.add((Playable) item);
        current = start;
        positionMs = 0;
        positionPercent = 0;
        state = "playing";
        if (start != null) ui.play(start.getUrl());
    }

    public synchronized Playable getCurrentPlayable() {
        return current;
    }

    public synchronized void stop(boolean clear) {
        state = "stopped";
        ui.stop();
        if (clear) {
            current = null;
            playlist.clear();
        }
    }

    public synchronized boolean pause() {
        if (current == null) return false;
        state = "paused";
        ui.pause();
        return true;
    }

    public synchronized boolean resume() {
        if (current == null) return false;
        state = "playing";
        ui.resume();
        return true;
    }

    public synchronized boolean mute() {
        muted = true;
        return true;
    }

    public synchronized boolean unmute() {
        muted = false;
        return true;
    }

    public synchronized float getVolume() {
        return volume;
    }

    public synchronized boolean setVolume(float volume) {
        if (volume < 0f || volume > 1f) return false;
        this.volume = volume;
        return true;
    }

    public synchronized boolean seekToPercent(int percent) {
        if (current == null) return false;
        positionPercent = Math.max(0, percent);
        return true;
    }

    public synchronized boolean seekTo(long positionMs) {
        if (current == null) return false;
        this.positionMs = Math.max(0, positionMs);
        return true;
    }

    /** Nothing plays live here. */
    public boolean seekLive(long seconds) {
        return false;
    }

    public boolean goLive() {
        return false;
    }

    /** With no ads stitched into the stream, stream time is content time. */
    public double getStreamTimeFromContentTime(double contentVideoTime) {
        return contentVideoTime;
    }

    public String[] getCaptionsLanguageList() {
        return new String[0];
    }

    /** No server-side ad session is open. */
    public String getSessionId() {
        return null;
    }

    /** No Chromecast is connected to take it. */
    public boolean sendCustomMessage(String customData) {
        return false;
    }

    public synchronized JSONObject getStatus() {
        JSONObject status = new JSONObject();
        try {
            status.put("state", state);
            status.put("url", current == null ? JSONObject.NULL : current.getUrl());
            status.put("playlistSize", playlist.size());
            status.put("volume", volume);
            status.put("muted", muted);
            status.put("positionMs", positionMs);
            status.put("positionPercent", positionPercent);
        } catch (JSONException e) {
            // only plain values are put
        }
        return status;
    }

    /** The engine would act on these; the stand-in has nothing to do with them. */
    @Override
    public void onInternalEvent(String name, Bundle payload) {
    }

    @Override
    public void onDataEvent(JalvilixGlobals.DataEvent event, String message, Bundle payload) {
    }
}

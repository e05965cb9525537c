/*
 * Stand-in for the Jalvilix video SDK's video API (the SDK is not served): what VideoAPIImpl
 * implements.
 */
package com.jalvilix.androidsdk.integration.api;

import android.content.Context;

import com.jalvilix.androidsdk.integration.JalvilixGlobals.VideoType;
import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.player.VideoSession;

import org.json.JSONObject;

/**
 * Declares the player's calls as abstract methods, most returning a boolean. The load overloads
 * add a token, playback options or a failover flag, and seek takes a percent as an int or seconds
 * as a float or long.
 */
public abstract class VideoAPI {
    public abstract String[] getCaptionsLanguageList();

    public abstract VideoType getCurrentPlayingVideoType();

    public abstract JSONObject getStatus();

    public abstract double getStreamTimeFromContentTime(double contentVideoTime);

    public abstract VideoSession getVideoSession();

    public abstract float getVolume();

    public abstract boolean goLive();

    public abstract boolean initPlayer(Context context, JalvilixPlayerUI ui);

    public abstract boolean load(String videoId, VideoType videoType);

    public abstract boolean load(String videoId, VideoType videoType, String videoToken);

    public abstract boolean load(String videoId, VideoType videoType, JalvilixPlaybackOptions playbackOptions);

    public abstract boolean load(String videoId, VideoType videoType, JalvilixPlaybackOptions playbackOptions,
                                 String videoToken);

    public abstract boolean load(String videoId, VideoType videoType, JalvilixPlaybackOptions playbackOptions,
                                 boolean isFailover, String videoToken);

    public abstract boolean mute();

    public abstract boolean newProgramMetadataAvailable(String rawID3String);

    public abstract boolean pause();

    public abstract boolean resume();

    public abstract boolean seek(int seekPercent);

    public abstract boolean seek(float seconds);

    public abstract boolean seek(long seconds);

    public abstract boolean setVolume(float volume);

    public abstract boolean stop();

    public abstract boolean unmute();

    public abstract boolean updatePlaybackOptions(JalvilixPlaybackOptions params);

    public abstract boolean updateSsaiSession();
}

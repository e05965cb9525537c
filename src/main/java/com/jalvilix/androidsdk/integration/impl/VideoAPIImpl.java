package com.jalvilix.androidsdk.integration.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalvilix.androidsdk.internal.dcs.DcsSession;
import com.jalvilix.androidsdk.internal.events.EventNames;
import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixCore;
import com.jalvilix.androidsdk.integration.JalvilixGlobals.DataEvent;
import com.jalvilix.androidsdk.integration.JalvilixGlobals.VideoType;
import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.api.VideoAPI;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.player.PalManager;
import com.jalvilix.androidsdk.player.VideoSession;
import com.jalvilix.androidsdk.player.playlist.Playable;
import com.jalvilix.androidsdk.util.JalvilixNetwork;
import com.jalvilix.androidsdk.util.AnvtLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the single VideoSession. Almost every call returns false, null or -1 when initPlayer has
 * not run yet.
 */
public class VideoAPIImpl extends VideoAPI {
    private static final String TAG = JalvilixSDK.class.getSimpleName();
    private final JalvilixCore core;
    private VideoType currentVideoType = null;
    private VideoSession videoSession = null;

    public VideoAPIImpl(JalvilixCore core) {
        this.core = core;
    }

  /**
   * Fetches a list of the caption languages available for the video
   *
   * @return An array of the available languages, or null if the player is not initialized
   */
    @Override
    public String[] getCaptionsLanguageList() {
        AnvtLog.d(TAG, "JalvilixSDK::getCaptionsLanguageList:");
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return null;
        }
        return videoSession.getCaptionsLanguageList();
    }

  /**
   * Gets the current playing video type
   *
   * @return The VideoType
   * @see VideoType
   */
    @Override
    public VideoType getCurrentPlayingVideoType() {
        return currentVideoType;
    }

  /**
   * Gets a JSONObject that represents the current playback status of the video
   *
   * @return A JSON Object
   * @see #getStatus()
   */
    @Override
    public JSONObject getStatus() {
        AnvtLog.d(TAG, "JalvilixSDK::getStatus:");
        // Null means no session. The caller cannot tell this apart from a null status returned by
        // the session itself.
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return null;
        }
        return videoSession.getStatus();
    }

  /**
   * Gets the stream time that corresponds to the provided content video time
   *
   * @param contentVideoTime the content video time
   * @return Either -1.0 if the player is not initialized or the stream time
   * @see #getStreamTimeFromContentTime(double)
   */
    @Override
    public double getStreamTimeFromContentTime(double contentVideoTime) {
        AnvtLog.d(TAG, "JalvilixSDK::getStreamTimeFromContentTime:" + contentVideoTime);
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            // -1.0 is the no-session sentinel.
            return -1.0;
        }
        return videoSession.getStreamTimeFromContentTime(contentVideoTime);
    }

  /**
   * Obtain a video session or null if one is not yet created
   *
   * @return The video session or null Object in case is not yet created
   */
    @Override
    public VideoSession getVideoSession() {
        return videoSession;
    }

  /**
   * Gets the current volume of the videoSession player
   *
   * @return The current volume of the videoSession player
   */
    @Override
    public float getVolume() {
        AnvtLog.d(TAG, "JalvilixSDK::getVolume:");
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            // -1.0f is the no-session sentinel. It is outside any volume the session would report.
            return -1.0f;
        }
        return videoSession.getVolume();
    }

  /**
   * Causes the video to start playing live if called at any time during the video timeline.
   *
   * @see #goLive()
   */
    @Override
    public boolean goLive() {
        AnvtLog.d(TAG, "JalvilixSDK::goLive:");
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }
        return videoSession.goLive();
    }

  /**
   * Creates the {@link VideoSession}. Resets state for UI.
   *
   * @param context {@link Context} from the app
   * @param ui the prepared JalvilixPlayerUI
   * @see #initPlayer(Context, JalvilixPlayerUI)
   */
    @Override
    public boolean initPlayer(Context context, JalvilixPlayerUI ui) {
        AnvtLog.d(TAG, "JalvilixSDK::initPlayer:");
        if (context == null || ui == null) {
            AnvtLog.e(TAG, "Player initialization failed. Do not pass null parameters");
            return false;
        }
        // Each call replaces the UI and the session. The new session takes the lead position in
        // both listener lists.
        core.ui = ui;
        if (videoSession != null) {
            core.internalListeners.remove(videoSession);
            core.dataListeners.remove(videoSession);
        }
        videoSession = new VideoSession(context, core.ui);
        AnvtLog.setPlayer(videoSession);
        // Index 0 puts the session ahead of listeners that were registered before it.
        core.internalListeners.add(0, videoSession);
        core.dataListeners.add(0, videoSession);
        // These calls reset the UI to its default state: ad fullscreen button hidden and disabled,
        // default overlay icons, fullscreen button shown.
        core.ui.player.setAdFullScreenButtonVisibility(View.GONE);
        core.ui.player.setAdFullScreenButtonEnabled(false);
        core.ui.player.setOverlayButtonIcon(JalvilixPlayerUI.OverlayButtonTypes.PLAY, null);
        core.ui.player.setOverlayButtonIcon(JalvilixPlayerUI.OverlayButtonTypes.PAUSE, null);
        core.ui.controlBar.setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.FULLSCREEN, View.VISIBLE);
        core.pluginManager.setPlayerUI(ui);

        // The PAL plugin is optional and only gets the UI when it is present.
        PalManager palManager = (PalManager) core.pluginManager.getPlugin(PalManager.class.getSimpleName());
        if (palManager != null) {
            palManager.setPlayerUI(core.ui);
        }

        // Runs last, after the session, listeners and plugins have all been wired.
        core.onPlayerInitialized();
        return true;
    }

  /**
   * Calls {@link #load(String, VideoType, JalvilixPlaybackOptions, boolean, String)
   * .load(video, type, JalvilixPlaybackOptions#getInstance(), false, null)}.
   *
   * @param videoId video embed token
   * @param videoType type of video
   */
    @Override
    public boolean load(String videoId, VideoType videoType) {
        AnvtLog.d(TAG, "JalvilixSDK::load() " + videoId + " | " + videoType);
        // This overload does not clear core.defaultOptionsLoad, unlike the overloads that take
        // explicit options.
        return load(videoId, videoType, JalvilixPlaybackOptions.getInstance(), false, null);
    }

  /**
   * Mutes the video
   *
   * @see #mute()
   */
    @Override
    public boolean mute() {
        AnvtLog.d(TAG, "JalvilixSDK::mute:");
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }
        return videoSession.mute();
    }

  /**
   * Allows for the setting of an external raw ID3 tag string. For live streams the string is
   * published as a NEW_PROGRAM_METADATA data event.
   *
   * @param rawID3String Accepts a single String that is published for program metadata updates
   * @see #newProgramMetadataAvailable(String rawID3String)
   */
    @Override
    public boolean newProgramMetadataAvailable(String rawID3String) {
        AnvtLog.d(TAG, "JalvilixSDK::newProgramMetadataAvailable: " + rawID3String);
        Playable playable;
        try {
            // A session that does not exist yet ends up in the catch, and the call returns false.
            playable = videoSession.getCurrentPlayable();
        } catch (NullPointerException e) {
            e.printStackTrace();
            AnvtLog.e(TAG, "Error trying to find content playable");
            return false;
        }

        // Only live playables publish metadata. VOD and a missing playable both return false.
        if (playable != null && !playable.isVod()) {
            Bundle payload = new Bundle();
            payload.putString("metaDataString", rawID3String);
            JalvilixSDK.publishDataEvent(
                    DataEvent.NEW_PROGRAM_METADATA, "External metadata: " + rawID3String, payload);
            return true;
        }
        AnvtLog.e(TAG, "Triggering Program Metadata flow is for Live stream only.");
        return false;
    }

  /**
   * Pauses the video {@link VideoSession}.
   *
   * @see #pause()
   * @see VideoSession#pause()
   */
    @Override
    public boolean pause() {
        AnvtLog.d(TAG, "JalvilixSDK::pause:");
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }
        return videoSession.pause();
    }

  /**
   * Resumes the video {@link VideoSession}.
   *
   * @see #resume()
   * @see VideoSession#resume()
   */
    @Override
    public boolean resume() {
        AnvtLog.d(TAG, "JalvilixSDK::resume:");
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }
        return videoSession.resume();
    }

  /**
   * Attempt to seek to the given position relative to the current playable
   *
   * @param seekPercent the percent to seek to, ie: 0%-100%
   * @see #seek(float)
   */
    @Override
    public boolean seek(final int seekPercent) {
        AnvtLog.d(TAG, "JalvilixSDK::seek: " + seekPercent);

        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }

        // Values above 100 map to 98. Values of 100 or less, including negative ones, pass through
        // as they are.
        int clampedSeekPercent = (seekPercent > 100) ? 98 : seekPercent;
        return videoSession.seekToPercent(clampedSeekPercent);
    }

  /**
   * Sets the volume of the videoSession player
   *
   * @param volume the volume to set the videoSession player to
   * @see #setVolume(float)
   */
    @Override
    public boolean setVolume(float volume) {
        AnvtLog.d(TAG, "JalvilixSDK::setVolume: " + volume);
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }
        return videoSession.setVolume(volume);
    }

  /**
   * Enqueues a STOP command to be executed by the {@link CommandProcessor}
   *
   * @see CommandProcessor.PlayerCommand#STOP
   * @see #stop()
   */
    @Override
    public boolean stop() {
        AnvtLog.d(TAG, "JalvilixSDK::stop: ");
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }
        // Returns once the STOP is queued. The player stops later, on the CommandProcessor thread.
        core.enqueueCommand(CommandProcessor.PlayerCommand.STOP, null, null);
        return true;
    }

  /**
   * Unmutes the video
   *
   * @see #unmute()
   */
    @Override
    public boolean unmute() {
        AnvtLog.d(TAG, "JalvilixSDK::unmute: ");
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }
        return videoSession.unmute();
    }

  /**
   * Used to pass in playback params to the player.
   *
   * @param params The params object to be used used; Cannot be null
   * @see #updatePlaybackOptions(JalvilixPlaybackOptions)
   */
    @Override
    public boolean updatePlaybackOptions(JalvilixPlaybackOptions params) {
        AnvtLog.d(TAG, "JalvilixSDK::updatePlaybackOptions: " + params);

        if (params == null) {
            AnvtLog.e(TAG, "Please don't set JalvilixPlaybackOptions to null.");
            return false;
        }

        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }

        // Only customData and chromecastUserData are acted on here. Each is sent as a string in an
        // internal event.
        if (params.customData != null) {
            Bundle payload = new Bundle();
            payload.putString("userData", params.customData.toString());
            core.publishInternalEvent(EventNames.EVENT_USER_DATA, payload);
        }

        if (params.chromecastUserData != null) {
            Bundle payload = new Bundle();
            payload.putString("chromecastUserData", params.chromecastUserData.toString());
            core.publishInternalEvent(EventNames.EVENT_CHROMECAST_USER_DATA, payload);
        }

        // True even when neither field is set.
        return true;
    }

  /**
   * Initiates the updating of an active SSAI session
   *
   * @see #updateSsaiSession()
   */
    @Override
    public boolean updateSsaiSession() {
        if (videoSession == null) {
            AnvtLog.e(
                    TAG, "SSAI session cannot be updated unless a playback session is in progress.");
            return false;
        }
        Playable playable = videoSession.getCurrentPlayable();
        String sessionId = videoSession.getSessionId();
        // All three must be present. A live SSAI session needs an update URL and a session id.
        if (playable == null || playable.getUpdateUrl().isEmpty() || sessionId == null) {
            AnvtLog.e(
                    TAG, "SSAI session cannot be updated unless a playback session is in progress.");
            return false;
        }

        // The session id fills the placeholder. For example, "...?sid={{DCS_SESSION_ID}}" with id
        // "abc" becomes "...?sid=abc".
        String url = playable.getUpdateUrl().replace("{{DCS_SESSION_ID}}", sessionId);
        // The POST response is ignored. True means only that the request was sent.
        JalvilixNetwork.wpostString(url, DcsSession.getPayload().toString(), "application/json");
        return true;
    }

  /**
   * Calls {@link #load(String, VideoType, JalvilixPlaybackOptions, boolean, String)
   * .load(video, type, JalvilixPlaybackOptions#getInstance(), false, token)}.
   *
   * @param videoId {@link String} the video embed token or mcp
   * @param videoType {@link VideoType} the enumeration of the video type
   * @param videoToken {@link String} the video token or signed url, optional. ONLY for MCP type
   * @see VideoType
   */
    @Override
    public boolean load(String videoId, VideoType videoType, String videoToken) {
        AnvtLog.d(TAG, "JalvilixSDK::load() " + videoId + " | " + videoType + " | " + videoToken);
        return load(videoId, videoType, JalvilixPlaybackOptions.getInstance(), false, videoToken);
    }

  /**
   * Calls {@link #load(String, VideoType, JalvilixPlaybackOptions, boolean, String)
   * .load(video, type, playbackOptions, false, null)}.
   *
   * @param videoId {@link String} the video embed token or mcp
   * @param videoType {@link VideoType} the enumeration of the video type
   * @param playbackOptions an optional {@link JalvilixPlaybackOptions} object with the initial
   *     parameters set for the player
   * @see VideoType
   * @see JalvilixPlaybackOptions
   */
    @Override
    public boolean load(String videoId, VideoType videoType, JalvilixPlaybackOptions playbackOptions) {
        AnvtLog.d(TAG, "JalvilixSDK::load() " + videoId + " | " + videoType);
        // Explicit options clear defaultOptionsLoad before delegating. The two-argument overload
        // leaves the flag untouched.
        core.defaultOptionsLoad = false;
        return load(videoId, videoType, playbackOptions, false, null);
    }

  /**
   * Calls {@link #load(String, VideoType, JalvilixPlaybackOptions, boolean, String)
   * .load(video, type, playbackOptions, false, videoToken)}.
   *
   * @param videoId {@link String} the video embed token or mcp
   * @param videoType {@link VideoType} the enumeration of the video type
   * @param playbackOptions an optional {@link JalvilixPlaybackOptions} object with the initial
   *     parameters set for the player
   * @param videoToken {@link String} the video token or signed url, optional. ONLY for MCP type
   * @see VideoType
   * @see JalvilixPlaybackOptions
   */
    @Override
    public boolean load(
            String videoId,
            VideoType videoType,
            JalvilixPlaybackOptions playbackOptions,
            String videoToken) {
        AnvtLog.d(TAG, "JalvilixSDK::load() " + videoId + " | " + videoType);
        core.defaultOptionsLoad = false;
        return load(videoId, videoType, playbackOptions, false, videoToken);
    }

  /**
   * Start loading the video with this id of the given video type. For MCP videos with PAL
   * enabled, a nonce generation command is enqueued before the playback command; otherwise only
   * the playback command is enqueued.
   *
   * <p>The Bundle holds mcpId, isFailover and, if given, videoToken. Finally a LOAD_REQUESTED
   * internal event is published with that Bundle.
   *
   * @param videoId {@link String} the embedId or MCP ID
   * @param videoType {@link VideoType} the playback type of the video
   * @param playbackOptions an optional {@link JalvilixPlaybackOptions} object that will be used to
   *     set initial config parameters for the player
   * @param isFailover a boolean indicating if this request is a failover attempt
   * @param videoToken {@link String} the video token or signed url, optional. ONLY for MCP type
   */
    @Override
    public boolean load(
            String videoId,
            VideoType videoType,
            JalvilixPlaybackOptions playbackOptions,
            boolean isFailover,
            String videoToken) {
        AnvtLog.d(
                TAG,
                "JalvilixSDK::load() "
                        + videoId
                        + " | "
                        + videoType
                        + " | failover:"
                        + isFailover
                        + " | token:"
                        + videoToken);

        // Set before validation, so a rejected call still overwrites the start time.
        core.loadStartTime = System.currentTimeMillis();

        if (videoId == null || videoId.isEmpty()) {
            AnvtLog.e(TAG, "Please don't set video to null.");
            return false;
        }

        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }

        core.publishDataEvent(DataEvent.VIDEO_LOAD_STARTED, "Video load has started.", null);

        // The return value is ignored. Null options only log an error, and the load carries on
        // with null options.
        updatePlaybackOptions(playbackOptions);

        // Queued ahead of the play command, so any current playback is stopped before the new
        // playlist loads.
        core.enqueueCommand(CommandProcessor.PlayerCommand.STOP, null, null);

        try {
            AnvtLog.d(TAG, "JalvilixSDK::load() JalvilixConfig: " + JalvilixConfig.toJSON().toString(1));
            AnvtLog.d(TAG, "JalvilixSDK::load() JalvilixPlaybackOptions: " + playbackOptions);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        Bundle extra = new Bundle();
        extra.putString("mcpId", videoId);
        // An empty token is left out. The processor then reads it as null, the same as no token.
        if (videoToken != null && videoToken.length() > 0) extra.putString("videoToken", videoToken);
        extra.putBoolean("isFailover", isFailover);

        if (videoType == VideoType.VIDEO_TYPE_MCP) {
            PalManager palManager = (PalManager) core.pluginManager.getPlugin(PalManager.class.getSimpleName());
            if ((palManager != null) && (palManager.isEnabled())) {
                // The nonce command must be queued before PLAY_MCP, because PLAY_MCP reads the
                // nonce.
                core.enqueueCommand(CommandProcessor.PlayerCommand.PAL_GENERATE_NONCE, extra, playbackOptions);
            }
            core.enqueueCommand(CommandProcessor.PlayerCommand.PLAY_MCP, extra, playbackOptions);
            currentVideoType = VideoType.VIDEO_TYPE_MCP;
        } else if (videoType == VideoType.VIDEO_TYPE_MCP_DIRECT) {
            core.enqueueCommand(CommandProcessor.PlayerCommand.PLAY_MCP_DIRECT, extra, playbackOptions);
            currentVideoType = VideoType.VIDEO_TYPE_MCP_DIRECT;
        } else if (videoType == VideoType.VIDEO_TYPE_URL) {
            core.enqueueCommand(CommandProcessor.PlayerCommand.PLAY_URL, extra, playbackOptions);
            currentVideoType = VideoType.VIDEO_TYPE_URL;
        }

        JalvilixSDK.publishInternalEvent(EventNames.LOAD_REQUESTED, extra);

        return true;
    }

    /**
   * Seeks to the given position, converted from seconds to milliseconds.
   *
   * @param seekPercent the position to seek to, in seconds
   * @see #seek(long)
   */
    @Override
    public boolean seek(final float seekPercent) {
        AnvtLog.d(TAG, "JalvilixSDK::seekVideo: " + seekPercent);
        if (videoSession == null) {
            AnvtLog.e(TAG, "Player is not initialized");
            return false;
        }
        // Seconds are turned into milliseconds, truncated toward zero. For example, 2.5 becomes
        // 2500.
        return videoSession.seekTo((long) (seekPercent * 1000));
    }

  /**
   * Seeks within a live stream; not available for VOD playables.
   *
   * @see #seek(long)
   */
    @Override
    public boolean seek(long seconds) {
        AnvtLog.d(TAG, "JalvilixSDK::seekVideo: " + seconds);

        // Both a session and a current playable are required before the live check below.
        if (videoSession == null || videoSession.getCurrentPlayable() == null) {
            AnvtLog.e(TAG, "Player is not initialized or no current playable");
            return false;
        }

        if (videoSession.getCurrentPlayable().isVod()) {
            AnvtLog.e(TAG, "This seek() is exclusive to Live. Abandoning seek operation.");
            return false;
        }

        return videoSession.seekLive(seconds);
    }
}

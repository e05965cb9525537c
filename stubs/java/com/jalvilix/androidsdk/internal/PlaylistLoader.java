/*
 * Stand-in for the Jalvilix video SDK's playlist loader (the SDK is not served). MCP ids are
 * resolved by Jalvilix's servers, which are out of reach, so they load no playlist (null). A URL
 * is its own one-item playlist. A new-event notice has nothing to update.
 */
package com.jalvilix.androidsdk.internal;

import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.player.playlist.Playable;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.Duple;

import java.util.ArrayList;

public class PlaylistLoader {
    private static final String TAG = "PlaylistLoader";

    public static Duple loadMcpPlaylist(String mcpId, boolean isFailover, JalvilixPlaybackOptions options,
                                        String videoToken, String nonce) {
        AnvtLog.e(TAG, "No MCP server to resolve " + mcpId);
        return null;
    }

    public static Duple loadMcpDirectPlaylist(String mcpId, boolean isFailover, JalvilixPlaybackOptions options,
                                              String videoToken) {
        AnvtLog.e(TAG, "No MCP server to resolve " + mcpId);
        return null;
    }

    /** The URL as a playlist of one video-on-demand item, which is also the one to start with. */
    public static Duple loadUrlPlaylist(String url, JalvilixPlaybackOptions options) {
        if (url == null || url.isEmpty()) return null;
        Playable playable = new Playable(url);
        ArrayList<Playable> playlist = new ArrayList<>();
        playlist.add(playable);
        return new Duple(playlist, playable);
    }

    public static void handleNewEvent(String id, String channelId, boolean mcpId) {
        AnvtLog.d(TAG, "New event " + id + " on channel " + channelId);
    }
}

/*
 * Drains a shared command queue on a worker thread. run loops while core.running is true and waits
 * on the queue's monitor in 50 ms slices until a command arrives. It then removes and dispatches
 * every queued command while still holding that lock. Playback commands load a playlist through
 * PlaylistLoader and hand it to the video session, Adobe commands are republished as
 * HANDLE_ADOBE_COMMAND internal events, and feed requests fetch each URL and publish
 * MCP_FEED_READY data events. Commands run in queue order, so the STOP, optional nonce generation
 * and play commands that VideoAPIImpl.load enqueues execute in that sequence.
 */
package com.jalvilix.androidsdk.integration.impl;

import android.os.Bundle;

import com.jalvilix.androidsdk.internal.PlaylistLoader;
import com.jalvilix.androidsdk.internal.events.EventNames;
import com.jalvilix.androidsdk.integration.JalvilixCore;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.queue.QueuedEvent;
import com.jalvilix.androidsdk.player.PalManager;
import com.jalvilix.androidsdk.player.playlist.Playable;
import com.jalvilix.androidsdk.util.JalvilixNetwork;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.Duple;

import java.util.ArrayList;

public class CommandProcessor implements Runnable {

  private static final String TAG = JalvilixSDK.class.getSimpleName();
  private final JalvilixCore core;

  public CommandProcessor(JalvilixCore core) {
    this.core = core;
  }

  /**
   * Wraps the command name and its extras (null for checkAuthN, login and logout) in a Bundle
   * under "command" and "commandExtra", then publishes it as an internal event.
   */
  private void sendAdobeCommand(String command, Bundle extra) {
    Bundle eventExtra = new Bundle();
    eventExtra.putString("command", command);
    eventExtra.putBundle("commandExtra", extra);
    core.publishInternalEvent(EventNames.HANDLE_ADOBE_COMMAND, eventExtra);
  }

  @Override
  public void run() {
    while (core.running) {
      synchronized (core.commandQueue) {
        // The timed wait rechecks core.running every 50 ms, so the thread notices shutdown even if
        // nobody notifies the queue. An interrupt is ignored and the loop simply waits again.
        while (core.commandQueue.isEmpty() && core.running) {
          try {
            core.commandQueue.wait(50);
          } catch (InterruptedException e) {
            /* ok */
          }
        }

        // Every command is handled while the queue lock is held. Any producer that synchronizes on
        // the queue therefore waits until the whole batch finishes, including network playlist
        // loads.
        while (!core.commandQueue.isEmpty()) {
          QueuedEvent requestCommand = core.commandQueue.removeFirst();

          // load enqueues this command only when the PalManager plugin is present and enabled.
          // Because it is queued just before PLAY_MCP, the nonce exists by the time that command
          // reads it.
          if (requestCommand.command == PlayerCommand.PAL_GENERATE_NONCE) {
            PalManager palManager = (PalManager) core.pluginManager.getPlugin(PalManager.class.getSimpleName());
            palManager.generateNonce();
          } else if (requestCommand.command == PlayerCommand.PLAY_MCP) {
            PalManager palManager = (PalManager) core.pluginManager.getPlugin(PalManager.class.getSimpleName());
            String uniqueNonce = null;
            // Without an enabled PAL plugin the nonce stays null and the playlist is requested
            // without one.
            if ((palManager != null) && (palManager.isEnabled())) uniqueNonce = palManager.getNonce();

            // The result's first field is cast to the playlist list and its second to the Playable
            // passed alongside it to loadPlaylist.
            Duple entireResult =
                PlaylistLoader.loadMcpPlaylist(
                    requestCommand.extras.getString("mcpId"),
                    requestCommand.extras.getBoolean("isFailover"),
                    (JalvilixPlaybackOptions) requestCommand.options,
                    requestCommand.extras.getString("videoToken"),
                    uniqueNonce);

            // A null result or an empty list is only logged. With a playlist but no video session,
            // the command is dropped after logging and is not retried.
            if (entireResult != null && ((ArrayList) entireResult.f1).size() > 0) {
              if (core.video.getVideoSession() == null) {
                AnvtLog.e(TAG, "Player is not initialized");
              } else {
                core.video.getVideoSession().loadPlaylist((ArrayList) entireResult.f1, (Playable) entireResult.f2);
              }
            } else {
              AnvtLog.e(TAG, "Playlist to be played is empty.");
            }
          } else if (requestCommand.command == PlayerCommand.PLAY_MCP_DIRECT) {
            // Same flow as PLAY_MCP, but no nonce is passed.
            Duple entireResult =
                PlaylistLoader.loadMcpDirectPlaylist(
                    requestCommand.extras.getString("mcpId"),
                    requestCommand.extras.getBoolean("isFailover"),
                    (JalvilixPlaybackOptions) requestCommand.options,
                    requestCommand.extras.getString("videoToken"));

            if (entireResult != null && ((ArrayList) entireResult.f1).size() > 0) {
              if (core.video.getVideoSession() == null) {
                AnvtLog.e(TAG, "Player is not initialized");
              } else {
                core.video.getVideoSession().loadPlaylist((ArrayList) entireResult.f1, (Playable) entireResult.f2);
              }
            } else {
              AnvtLog.e(TAG, "Playlist to be played is empty.");
            }

          } else if (requestCommand.command == PlayerCommand.PLAY_URL) {
            // The URL travels in the same "mcpId" extra that load fills for every video type.
            Duple entireResult =
                PlaylistLoader.loadUrlPlaylist(
                    requestCommand.extras.getString("mcpId"), (JalvilixPlaybackOptions) requestCommand.options);

            if (entireResult != null && ((ArrayList) entireResult.f1).size() > 0) {
              if (core.video.getVideoSession() == null) {
                AnvtLog.e(TAG, "Player is not initialized");
              } else {
                core.video.getVideoSession().loadPlaylist((ArrayList) entireResult.f1, (Playable) entireResult.f2);
              }
            } else {
              AnvtLog.e(TAG, "Playlist to be played is empty.");
            }
          } else if (requestCommand.command == PlayerCommand.HANDLE_NEW_EVENT) {
            String mcpHandler = requestCommand.extras.getString("id");
            String channelId = requestCommand.extras.getString("channelId");
            // A missing "type" defaults to "mcpid", so the flag is true unless the extras name
            // another type. The comparison ignores case, so "MCPID" also gives true.
            boolean mcpIdFlag =
                requestCommand.extras.getString("type", "mcpid").equalsIgnoreCase("mcpid");
            PlaylistLoader.handleNewEvent(mcpHandler, channelId, mcpIdFlag);
          } else if (requestCommand.command == PlayerCommand.STOP) {
            if (core.video.getVideoSession() == null) {
              AnvtLog.e(TAG, "Player is not initialized");
            } else {
              // load enqueues STOP ahead of its play command, so the old playback ends before the
              // new playlist is loaded.
              core.video.getVideoSession().stop(true);
            }
          } else if (requestCommand.command == PlayerCommand.ADOBE_CHECK_AUTHN) {
            sendAdobeCommand("checkAuthN", null);
          } else if (requestCommand.command == PlayerCommand.ADOBE_LOGIN) {
            sendAdobeCommand("login", null);
          } else if (requestCommand.command == PlayerCommand.ADOBE_LOGIN_TEMPPASS) {
            sendAdobeCommand("loginTempPass", requestCommand.extras);
          } else if (requestCommand.command == PlayerCommand.ADOBE_LOGOUT) {
            // Playback is stopped before the logout command is published.
            core.video.stop();
            sendAdobeCommand("logout", null);
          } else if (requestCommand.command == PlayerCommand.ADOBE_SET_SELECTED_MVPD) {
            sendAdobeCommand("setSelectedMVPD", requestCommand.extras);
          } else if (requestCommand.command == PlayerCommand.JALVILIX_GET_MCP_FEED) {
            handleMcpFeed(requestCommand.extras);
          }
        }
      }
    }
  }

  /**
   * Fetches each URL in turn on this worker thread and skips any fetch that returns null. It
   * publishes one MCP_FEED_READY event per successful fetch, carrying the body and its URL.
   */
  private void handleMcpFeed(Bundle data) {

    ArrayList<String> mcpFeedUrls = data.getStringArrayList("urls");

    for(String msapi_url : mcpFeedUrls) {
      String result = JalvilixNetwork.wgetText(msapi_url, 3);

      if(result == null) continue;

      Bundle extra = new Bundle();
      extra.putString("mcpFeed", result);
      extra.putString("url", msapi_url.toString());
      core.publishDataEvent(JalvilixGlobals.DataEvent.MCP_FEED_READY, "MCP Feed is ready", extra);
    }
  }

  /**
   * Every constant has a branch in run. A new constant needs one there too, or it is dequeued and
   * silently ignored.
   */
  public enum PlayerCommand {
    ADOBE_CHECK_AUTHN,
    ADOBE_LOGIN,
    ADOBE_LOGIN_TEMPPASS,
    ADOBE_LOGOUT,
    ADOBE_SET_SELECTED_MVPD,
    JALVILIX_GET_MCP_FEED,
    PAL_GENERATE_NONCE,
    PLAY_MCP,
    PLAY_MCP_DIRECT,
    PLAY_URL,
    STOP,
    HANDLE_NEW_EVENT
  }
}

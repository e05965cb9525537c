/*
 * Exposes close and MCP feed requests. close delegates straight to the core, while getMCPFeed
 * checks its URL list and enqueues a JALVILIX_GET_MCP_FEED command that CommandProcessor fetches
 * later on its worker thread.
 */
package com.jalvilix.androidsdk.integration.impl;

import android.os.Bundle;

import com.jalvilix.androidsdk.integration.JalvilixCore;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.api.JalvilixAPI;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Passes general SDK calls on to JalvilixCore. The tag is JalvilixSDK's name, so these logs sit beside
 * the facade's own.
 */
public class JalvilixAPIImpl extends JalvilixAPI {
  private static final String TAG = JalvilixSDK.class.getSimpleName();

  private final JalvilixCore core;

  public JalvilixAPIImpl(JalvilixCore core) {
    this.core = core;
  }

  @Override
  public boolean close() {
    return core.close();
  }

  @Override
  public boolean getMCPFeed(ArrayList<String> mcpFeedUrls) {
    AnvtLog.d(TAG, "JalvilixSDK::getMCPFeed() " + mcpFeedUrls);

    if (mcpFeedUrls == null) {
      AnvtLog.e(TAG, "JalvilixSDK::getMCPFeed: Please don't set urls to null.");
      return false;
    }

    // Each entry must parse as a java.net.URL, and one bad entry rejects the whole list with
    // nothing enqueued. An empty list passes and enqueues a command that fetches nothing.
    for (String feedUrl : mcpFeedUrls) {
      try {
        new URL(feedUrl);
      } catch (MalformedURLException e1) {
        AnvtLog.e(TAG, "JalvilixSDK::getMCPFeed: Bad url for mcp feed: " + feedUrl);
        return false;
      }
    }

    Bundle extras = new Bundle();
    extras.putStringArrayList("urls", mcpFeedUrls);
    // true only reports the enqueue result, since the fetch happens later.
    return core.enqueueCommand(CommandProcessor.PlayerCommand.JALVILIX_GET_MCP_FEED, extras, null);
  }
}

/*
 * Stand-in for the Jalvilix video SDK's general API (the SDK is not served): what
 * JalvilixAPIImpl implements.
 */
package com.jalvilix.androidsdk.integration.api;

import java.util.ArrayList;

public abstract class JalvilixAPI {
    public abstract boolean close();

    public abstract boolean getMCPFeed(ArrayList<String> mcpFeedUrls);
}

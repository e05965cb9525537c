/*
 * Stand-in for the Jalvilix video SDK's Chromecast API (the SDK is not served): what
 * CCastAPIImpl implements.
 */
package com.jalvilix.androidsdk.integration.api;

public abstract class CCastAPI {
    public abstract boolean sendCustomMessage(String customData);
}

/*
 * Stand-in for the Jalvilix video SDK's shared names (the SDK is not served): the data events an
 * app hears and the kinds of video it loads.
 */
package com.jalvilix.androidsdk.integration;

public class JalvilixGlobals {
    public enum DataEvent { MCP_FEED_READY, NEW_PROGRAM_METADATA, VIDEO_LOAD_STARTED }

    /** An MCP id (played through Jalvilix's servers, with or without the ad layer) or a plain URL. */
    public enum VideoType { VIDEO_TYPE_MCP, VIDEO_TYPE_MCP_DIRECT, VIDEO_TYPE_URL }
}

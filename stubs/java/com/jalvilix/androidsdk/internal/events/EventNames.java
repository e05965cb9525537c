/*
 * Stand-in for the Jalvilix video SDK's internal event names (the SDK is not served).
 */
package com.jalvilix.androidsdk.internal.events;

public class EventNames {
    public static final String HANDLE_ADOBE_COMMAND = "HANDLE_ADOBE_COMMAND";
    public static final String EVENT_USER_DATA = "EVENT_USER_DATA";
    public static final String EVENT_CHROMECAST_USER_DATA = "EVENT_CHROMECAST_USER_DATA";
    public static final String LOAD_REQUESTED = "LOAD_REQUESTED";
}

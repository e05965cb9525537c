/*
 * Stand-in for the Jalvilix video SDK's Nielsen plugin commands (the SDK is not served).
 */
package com.jalvilix.androidsdk.internal.plugins.analytics;

public enum NielsenKey { NIELSEN_GET_OPT_OUT_URL, NIELSEN_SET_OPT_OUT_URL }

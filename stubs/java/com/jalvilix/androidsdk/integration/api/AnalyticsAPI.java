/*
 * Stand-in for the Jalvilix video SDK's analytics API (the SDK is not served): what
 * NielsenAnalyticsAPI implements.
 */
package com.jalvilix.androidsdk.integration.api;

public abstract class AnalyticsAPI {
    public abstract String getNielsenUserOptOutUrl();

    public abstract boolean setNielsenUserOptOutUrl(String optOutUrlString);
}

/*
 * Stand-in for the Jalvilix video SDK's playlist item (the SDK is not served): a video by URL,
 * played on demand; it has no server-side ad session to update.
 */
package com.jalvilix.androidsdk.player.playlist;

public class Playable {
    private final String url;

    public Playable(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Whether it is video on demand rather than a live stream. */
    public boolean isVod() {
        return true;
    }

    /** The URL that updates its server-side ad session; empty without one. */
    public String getUpdateUrl() {
        return "";
    }
}

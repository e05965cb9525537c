/* Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. Only the members the app calls. */
package com.twitter.sdk.android.core;

/** The kit's entry point: keeps the config it was started with. */
public final class Twitter {
    private static TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        if (config.logger != null && config.debug) config.logger.log("Twitter Kit stand-in initialised");
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static TwitterConfig getConfig() {
        return config;
    }
}

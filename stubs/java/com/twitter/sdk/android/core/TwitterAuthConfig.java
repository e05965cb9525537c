/* Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. Only the members the app calls. */
package com.twitter.sdk.android.core;

/** The app's Twitter API key and secret. */
public class TwitterAuthConfig {
    public final String consumerKey;
    public final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}

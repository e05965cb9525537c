/* Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. Only the members the app calls. */
package com.twitter.sdk.android.core;

/** A signed-in Twitter user. */
public class TwitterSession {
    public final String userName;

    public TwitterSession(String userName) {
        this.userName = userName;
    }
}

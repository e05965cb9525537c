/*
 * Stand-in for Twitter Kit's TwitterAuthException (com.twitter.sdk.android.core), which no
 * registry serves: a request that needs a signed-in user.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthException extends TwitterException {
    public TwitterAuthException(String message) {
        super(message);
    }
}

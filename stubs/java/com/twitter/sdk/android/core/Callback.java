/* Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. Only the members the app calls. */
package com.twitter.sdk.android.core;

/** Told how a Twitter call ended. */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}

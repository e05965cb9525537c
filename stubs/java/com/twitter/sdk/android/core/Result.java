/* Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. Only the members the app calls. */
package com.twitter.sdk.android.core;

/** The value a successful Twitter call gives. */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}

/* Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. Only the members the app calls. */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

/** A source of tweets. The Twitter API is not reachable here, so timelines are empty. */
public abstract class Timeline<T> {
    public List<Tweet> tweets() {
        return java.util.Collections.emptyList();
    }
}

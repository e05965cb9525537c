/*
 * Stand-in for Twitter Kit's Timeline (com.twitter.sdk.android.tweetui), which no registry serves:
 * the source of a list of tweets, described by its kind and query.
 */
package com.twitter.sdk.android.tweetui;

public interface Timeline<T> {
    /** What the timeline lists, such as "search:#BillsMafia". */
    String describe();
}

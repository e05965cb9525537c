package com.belravel.nba.mobile.twitter.list;

import com.belravel.nba.mobile.twitter.data.Tweet;

/**
 * A row of the Twitter list: one tweet.
 */
public class TwitterRow {
    public final Tweet tweet;

    public TwitterRow(Tweet tweet) {
        this.tweet = tweet;
    }
}

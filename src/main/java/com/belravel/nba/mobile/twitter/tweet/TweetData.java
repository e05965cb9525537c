package com.belravel.nba.mobile.twitter.tweet;

import com.belravel.nba.mobile.twitter.data.Tweet;

import java.io.Serializable;

/**
 * A tweet as handed to TweetActivity in an intent.
 */
public class TweetData implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String user;
    public final String time;
    public final String content;
    public final String imageUrl;

    public TweetData(Tweet tweet) {
        user = tweet.user;
        time = tweet.time;
        content = tweet.content;
        imageUrl = tweet.imageUrl;
    }
}

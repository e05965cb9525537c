package com.belravel.nba.mobile.twitter.tweet;

import com.belravel.nba.mobile.twitter.data.Tweet;

import java.io.Serializable;

/** A tweet as the tweet screen gets it in its intent. */
public class TweetData implements Serializable {
    public final String user, time, content, imageUrl;

    public TweetData(Tweet tweet) {
        user = tweet.user;
        time = tweet.time;
        content = tweet.content;
        imageUrl = tweet.imageUrl;
    }
}

package com.belravel.nba.mobile.twitter.data;

import com.belravel.common.android.xml.Node;

/**
 * One tweet of the Twitter feed (see TwitterData): who wrote it, when (as the feed words it, for
 * example "2h"), its text and the author's picture.
 */
public class Tweet {
    public final String user;
    public final String time;
    public final String content;
    public final String imageUrl;

    public Tweet(Node node) {
        user = node.getAttributeWithName("User");
        time = node.getAttributeWithName("Time");
        content = node.getAttributeWithName("Text");
        imageUrl = node.getAttributeWithName("ImageUrl");
    }
}

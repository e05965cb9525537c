package com.belravel.nba.mobile.twitter.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.social.hub.SocialHubItem;

/** A tweet: &lt;Tweet User="BuffaloBills" Time="2h" Content="..." ImageUrl="" /&gt;. */
public class Tweet {
    public final String user, time, content, imageUrl;

    public Tweet(Node node) {
        user = node.getAttributeWithName("User");
        time = node.getAttributeWithName("Time");
        content = node.getAttributeWithName("Content");
        imageUrl = node.getAttributeWithName("ImageUrl");
    }

    /** A post of the social hub as a tweet. */
    public Tweet(SocialHubItem item) {
        user = item.user;
        time = item.time;
        content = item.content;
        imageUrl = item.imageUrl;
    }
}

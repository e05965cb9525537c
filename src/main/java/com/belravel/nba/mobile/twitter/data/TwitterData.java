package com.belravel.nba.mobile.twitter.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The Twitter feed: &lt;Twitter Hashtags="#BillsMafia"&gt;&lt;Tweet .../&gt;&lt;/Twitter&gt; (see Tweet);
 * Hashtags are added to tweets written from the app.
 */
public class TwitterData extends ArrayList<Tweet> {
    public final String hashtags;

    public TwitterData(Node node) {
        hashtags = node.getAttributeWithName("Hashtags");
        for (Node tweet : node.getChildrenWithName("Tweet")) add(new Tweet(tweet));
    }
}

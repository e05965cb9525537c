package com.belravel.nba.mobile.twitter.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The Twitter feed (base_url + LOADING_PATH_TWITTER): the team's tweets in the feed's order, and
 * the hashtags that the user's own tweets start with.
 * <pre>
 * &lt;Twitter Hashtags="#BillsMafia"&gt;
 *   &lt;Tweet User="BuffaloBills" Time="2h" Text="Game day!" ImageUrl="http://.../avatar.png"/&gt;
 * &lt;/Twitter&gt;
 * </pre>
 */
public class TwitterData extends ArrayList<Tweet> {
    public final String hashtags;

    public TwitterData(Node node) {
        hashtags = node.getAttributeWithName("Hashtags");
        for (Node tweet : node.getChildrenWithName("Tweet")) add(new Tweet(tweet));
    }
}

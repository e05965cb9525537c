package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * A headline of the home screen:
 * &lt;Headline Id="2026091301" Type="BOXSCORE|ARTICLE|VIDEO" Title="" ImageUrl="" Url="" /&gt;. A
 * BOXSCORE headline's id is its game's id; Url is where tapping it goes.
 */
public class HeadlineItem {
    public final String id;
    public final HeadlineItemType type;
    public final String title;
    public final String imageUrl;
    public final String url;

    public HeadlineItem(Node node) {
        id = node.getAttributeWithName("Id");
        type = HeadlineItemType.fromString(node.getAttributeWithName("Type"));
        title = node.getAttributeWithName("Title");
        imageUrl = node.getAttributeWithName("ImageUrl");
        url = node.getAttributeWithName("Url");
    }
}

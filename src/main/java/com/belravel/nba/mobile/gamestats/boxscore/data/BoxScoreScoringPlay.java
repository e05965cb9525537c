package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

/**
 * A scoring play of a box score:
 * &lt;Play Time="12:04" Type="TD" Title="" Text="" Description="J. Cook 5 yd run" LogoUrl="" Team="BUF"
 * IsHome="true" /&gt;.
 */
public class BoxScoreScoringPlay {
    public final String time, type, title, text, description, logo_url, team;
    public final boolean isHome;

    public BoxScoreScoringPlay(Node node) {
        time = node.getAttributeWithName("Time");
        type = node.getAttributeWithName("Type");
        title = node.getAttributeWithName("Title");
        team = node.getAttributeWithName("Team");
        text = node.getAttributeWithName("Text");
        description = node.getAttributeWithName("Description");
        logo_url = node.getAttributeWithName("LogoUrl");
        isHome = node.getBooleanAttributeWithName("IsHome");
    }
}

package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

/**
 * A scoring play or a penalty of a box score (a Play element of a Scoring or Penalties period,
 * see BoxScoreData): when it happened, what it was, and the team (tricode) that made it.
 * <pre>
 * &lt;Play Time="12:31" Title="GOAL" Description="T. Thompson (12), assists: R. Dahlin"
 *       Team="BUF" IsHome="true"/&gt;
 * </pre>
 */
public class BoxScoreScoringPlay {
    public final String time;
    public final String title;
    public final String description;
    public final String team;
    /** Whether the home team made the play. */
    public final boolean isHome;

    public BoxScoreScoringPlay(Node node) {
        time = node.getAttributeWithName("Time");
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
        team = node.getAttributeWithName("Team");
        isHome = node.getBooleanAttributeWithName("IsHome");
    }
}

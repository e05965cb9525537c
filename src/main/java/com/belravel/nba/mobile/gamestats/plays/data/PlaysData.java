package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A game's play-by-play feed (base_url + LOADING_PATH_GAMESTATS_PLAYS + game id): its groups of
 * plays in game order, the two teams, the screen title and the period shown first.
 * <pre>
 * &lt;PlayByPlay Title="JETS @ BILLS" DefaultTab="1|2|3|4|OT"&gt;
 *   &lt;AwayTeam Name="Jets" TriCode="NYJ"/&gt;
 *   &lt;HomeTeam Name="Bills" TriCode="BUF"/&gt;
 *   &lt;Plays&gt;
 *     &lt;Play Period="1" Time="14:55" Type="HOME|AWAY|NEUTRAL" Scoring="false"
 *           Description="J.Allen pass short right to S.Diggs for 12 yards" ThumbUrl="..."/&gt;
 *   &lt;/Plays&gt;
 * &lt;/PlayByPlay&gt;
 * </pre>
 * A missing DefaultTab opens the first period. The timeline's feed (LOADING_PATH_HOME_PLAYS) has
 * the same form, with each play's Time in seconds from the start, its Score, Player and PlayType,
 * each Plays element's LastPlayTime (seconds), and an Unavailable text shown when it has no plays.
 */
public class PlaysData extends ArrayList<Plays> {
    public final String title;
    public final String defaultTab;
    public final Team homeTeam;
    public final Team awayTeam;

    public PlaysData(Node node) {
        title = node.getAttributeWithName("Title");
        String tab = node.getAttributeWithName("DefaultTab");
        defaultTab = tab.isEmpty() ? "1" : tab;
        homeTeam = new Team(node.getChildWithName("HomeTeam"));
        awayTeam = new Team(node.getChildWithName("AwayTeam"));
        for (Node plays : node.getChildrenWithName("Plays")) add(new Plays(plays));
        unavailable = node.getAttributeWithName("Unavailable");
    }

    /** A team of the game; a missing element gives empty name and tricode. */
    public static class Team {
        public final String name;
        public final String triCode;

        Team(Node node) {
            name = node == null ? "" : node.getAttributeWithName("Name");
            triCode = node == null ? "" : node.getAttributeWithName("TriCode");
        }
    }

    /** The message shown when there are no plays to show. */
    public final String unavailable;
}

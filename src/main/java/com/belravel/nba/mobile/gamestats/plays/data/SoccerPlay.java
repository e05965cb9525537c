package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * One event of a soccer match's play-by-play (a Play element, see SoccerPlaysData): its kind, the
 * minute, the title and sub-title shown, and whether the home team made it. A T (time) event,
 * such as half time, is a line across both teams whose title is the time shown.
 */
public class SoccerPlay {
    /** Goal, yellow card, red card, substitution, second yellow, time (a game status line). */
    public enum PlayType { G, Y, R, S, D, T }

    public final PlayType type;
    public final String time;
    public final String title;
    public final String subTitle;
    public final boolean isHome;

    /** An unknown Type reads as T. */
    public SoccerPlay(Node node) {
        PlayType t;
        try {
            t = PlayType.valueOf(node.getAttributeWithName("Type").trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            t = PlayType.T;
        }
        type = t;
        time = node.getAttributeWithName("Time");
        title = node.getAttributeWithName("Title");
        subTitle = node.getAttributeWithName("SubTitle");
        isHome = node.getBooleanAttributeWithName("IsHome");
    }
}

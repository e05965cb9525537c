package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * One column of the score by period (R, H and E are baseball's runs, hits and errors): its heading
 * and the two teams' points, as the feed's Period element gives them (see BoxScoreBoxData).
 */
public class BoxScoreBoxPeriod {
    public enum Column {
        ONE, TWO, THREE, FOUR, OT, TOTAL,
        /** Baseball's runs, hits and errors. */
        R, H, E;

        /** The column named, in any case; null for anything else. */
        static Column fromString(String column) {
            try {
                return valueOf(column.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    public final String name;
    public final String away;
    public final String home;

    public BoxScoreBoxPeriod(Node node) {
        name = node.getAttributeWithName("Name");
        away = node.getAttributeWithName("Away");
        home = node.getAttributeWithName("Home");
    }
}

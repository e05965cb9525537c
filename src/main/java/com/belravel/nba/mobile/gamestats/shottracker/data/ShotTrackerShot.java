package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * One shot of the shot tracker (a Shot element of a team, see ShotTrackerData): who took it, in
 * which quarter, from which region, whether it went in, and where on the court it was taken (x
 * across the court's width and y down its length, in percent of the court picture, 0 to 100).
 */
public class ShotTrackerShot {
    public enum Type { MAKE, MISS }

    public enum Quarter {
        Q1, Q2, Q3, Q4, OT;

        /** "1" to "4" are the quarters; any other value is overtime. */
        static Quarter fromString(String quarter) {
            switch (quarter.trim()) {
                case "1":
                    return Q1;
                case "2":
                    return Q2;
                case "3":
                    return Q3;
                case "4":
                    return Q4;
                default:
                    return OT;
            }
        }
    }

    /** Where a shot was taken from: the free throw line, the paint, other twos, threes. */
    public enum Region { FT, PAINT, TWO, THREE }

    public final Type type;
    public final Quarter quarter;
    public final Region region;
    public final ShotTrackerTeam.Team team;
    public final String player_id;
    public final float x;
    public final float y;

    /** An unknown Type reads as MISS, an unknown Region as TWO. */
    public ShotTrackerShot(Node node, ShotTrackerTeam.Team team) {
        this.team = team;
        type = "MAKE".equals(node.getAttributeWithName("Type").toUpperCase(Locale.US)) ? Type.MAKE : Type.MISS;
        quarter = Quarter.fromString(node.getAttributeWithName("Quarter"));
        Region r;
        try {
            r = Region.valueOf(node.getAttributeWithName("Region").trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            r = Region.TWO;
        }
        region = r;
        player_id = node.getAttributeWithName("PlayerId");
        x = node.getFloatAttributeWithName("X");
        y = node.getFloatAttributeWithName("Y");
    }
}

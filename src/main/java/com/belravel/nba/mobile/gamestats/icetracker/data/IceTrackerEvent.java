package com.belravel.nba.mobile.gamestats.icetracker.data;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * A shot or goal on the ice tracker: which team took it, in which period, and where (an Event
 * element of the feed, see IcetrackerData). x is the distance from the end boards in percent of
 * the rink's length (0 to 50, the attacking half); y is across the rink in percent of its width.
 */
public class IceTrackerEvent {
    public enum Type { SHOT, GOAL }

    /** CLIENT is the app's own team. */
    public enum Team { CLIENT, OTHER }

    public enum Period {
        ONE, TWO, THREE, OT;

        /** "1", "2" and "3" are the periods; any other value is overtime. */
        static Period fromString(String period) {
            switch (period.trim()) {
                case "1":
                    return ONE;
                case "2":
                    return TWO;
                case "3":
                    return THREE;
                default:
                    return OT;
            }
        }
    }

    public final Type type;
    public final Team team;
    public final Period period;
    public final float x;
    public final float y;

    /** An unknown Type reads as SHOT, an unknown Team as OTHER. */
    public IceTrackerEvent(Node node) {
        type = "GOAL".equals(node.getAttributeWithName("Type").toUpperCase(Locale.US)) ? Type.GOAL : Type.SHOT;
        team = "CLIENT".equals(node.getAttributeWithName("Team").toUpperCase(Locale.US)) ? Team.CLIENT : Team.OTHER;
        period = Period.fromString(node.getAttributeWithName("Period"));
        x = node.getFloatAttributeWithName("X");
        y = node.getFloatAttributeWithName("Y");
    }
}

package com.belravel.nba.mobile.gamestats.icetracker.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A game's ice tracker feed (base_url + LOADING_PATH_GAMETRACKER_ICETRACKER + game id): the two
 * teams, every shot and goal with its place on the rink, and each team's shots and summed shot
 * distance (in feet) per period. The H totals are the client team's (the app's own team), the A
 * totals the other team's; for example shots2H is the client team's shots in the second period.
 * <pre>
 * &lt;IceTracker&gt;
 *   &lt;ClientTeam Name="Buffalo" Mascot="Sabres"/&gt;
 *   &lt;OtherTeam Name="Boston" Mascot="Bruins"/&gt;
 *   &lt;Period Id="1|2|3|OT" ClientShots="12" ClientShotDistance="410.5" OtherShots="9"
 *           OtherShotDistance="297"/&gt;
 *   &lt;Event Type="SHOT|GOAL" Team="CLIENT|OTHER" Period="1|2|3|OT" X="12.5" Y="40"/&gt;
 * &lt;/IceTracker&gt;
 * </pre>
 * A team without a Mascot has a null mascot. The game went to overtime (hasOT) when the feed has
 * an OT period or an event in overtime.
 */
public class IcetrackerData {
    public final Team clientTeam;
    public final Team otherTeam;
    public final ArrayList<IceTrackerEvent> events = new ArrayList<>();
    public final boolean hasOT;

    public int shots1H, shots2H, shots3H, shotsOH;
    public int shots1A, shots2A, shots3A, shotsOA;
    public float shotDist1H, shotDist2H, shotDist3H, shotDistOH;
    public float shotDist1A, shotDist2A, shotDist3A, shotDistOA;

    public IcetrackerData(Node node) {
        clientTeam = new Team(node.getChildWithName("ClientTeam"));
        otherTeam = new Team(node.getChildWithName("OtherTeam"));
        boolean overtime = false;
        for (Node event : node.getChildrenWithName("Event")) {
            IceTrackerEvent e = new IceTrackerEvent(event);
            overtime |= e.period == IceTrackerEvent.Period.OT;
            events.add(e);
        }
        for (Node period : node.getChildrenWithName("Period")) {
            int clientShots = period.getIntAttributeWithName("ClientShots", 0);
            int otherShots = period.getIntAttributeWithName("OtherShots", 0);
            float clientDist = period.getFloatAttributeWithName("ClientShotDistance");
            float otherDist = period.getFloatAttributeWithName("OtherShotDistance");
            switch (IceTrackerEvent.Period.fromString(period.getAttributeWithName("Id"))) {
                case ONE:
                    shots1H = clientShots;
                    shots1A = otherShots;
                    shotDist1H = clientDist;
                    shotDist1A = otherDist;
                    break;
                case TWO:
                    shots2H = clientShots;
                    shots2A = otherShots;
                    shotDist2H = clientDist;
                    shotDist2A = otherDist;
                    break;
                case THREE:
                    shots3H = clientShots;
                    shots3A = otherShots;
                    shotDist3H = clientDist;
                    shotDist3A = otherDist;
                    break;
                default:
                    shotsOH = clientShots;
                    shotsOA = otherShots;
                    shotDistOH = clientDist;
                    shotDistOA = otherDist;
                    overtime = true;
            }
        }
        hasOT = overtime;
    }

    public static class Team {
        public final String name;
        public final String mascot;

        Team(Node node) {
            if (node == null) node = new Node();
            name = node.getAttributeWithName("Name");
            mascot = TextUtils.isEmpty(node.getAttributeWithName("Mascot")) ? null : node.getAttributeWithName("Mascot");
        }
    }

    /** The game the feed is of; empty when it was read without one. */
    public String gameId = "";

    /** The feed of the given game. */
    public IcetrackerData(Node node, String gameId) {
        this(node);
        this.gameId = gameId;
    }
}

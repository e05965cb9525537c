package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A team of the shot tracker (the AwayTeam or HomeTeam element, see ShotTrackerData): its
 * players by id in the feed's order, its shots, the breakdowns of those shots by region, and the
 * shooting lines last worked out for the chosen quarters. Each shot also counts in the breakdowns
 * of the player it names.
 */
public class ShotTrackerTeam extends LinkedHashMap<String, ShotTrackerPlayer> {
    private static final long serialVersionUID = 1L;

    public enum Team { AWAY, HOME }

    public final Team team;
    public final String name;
    public final ArrayList<ShotTrackerShot> shots = new ArrayList<>();

    public final ShotBreakdown freeThrowBreakdown = new ShotBreakdown();
    public final ShotBreakdown paintBreakdown = new ShotBreakdown();
    public final ShotBreakdown twoBreakdown = new ShotBreakdown();
    public final ShotBreakdown threeBreakdown = new ShotBreakdown();

    /** The free throw, two point and three point lines ("7/16") for the chosen quarters. */
    public String freeThrowStats = "", twoPointStats = "", threePointStats = "";

    /** A missing element gives a team with no name, players or shots. */
    public ShotTrackerTeam(Node node, Team team) {
        if (node == null) node = new Node();
        this.team = team;
        name = node.getAttributeWithName("Name");
        for (Node player : node.getChildrenWithName("Player")) {
            ShotTrackerPlayer p = new ShotTrackerPlayer(player);
            put(p.id, p);
        }
        for (Node element : node.getChildrenWithName("Shot")) {
            ShotTrackerShot shot = new ShotTrackerShot(element, team);
            shots.add(shot);
            breakdownOf(shot.region, freeThrowBreakdown, paintBreakdown, twoBreakdown, threeBreakdown).add(shot);
            ShotTrackerPlayer player = get(shot.player_id);
            if (player != null) {
                breakdownOf(shot.region, player.freeThrowBreakdown, player.paintBreakdown, player.twoBreakdown,
                        player.threeBreakdown).add(shot);
            }
        }
    }

    private static ShotBreakdown breakdownOf(ShotTrackerShot.Region region, ShotBreakdown ft, ShotBreakdown paint,
                                             ShotBreakdown two, ShotBreakdown three) {
        switch (region) {
            case FT:
                return ft;
            case PAINT:
                return paint;
            case THREE:
                return three;
            default:
                return two;
        }
    }

    public void setStatsForFilters(String freeThrows, String twoPointers, String threePointers) {
        freeThrowStats = freeThrows;
        twoPointStats = twoPointers;
        threePointStats = threePointers;
    }
}

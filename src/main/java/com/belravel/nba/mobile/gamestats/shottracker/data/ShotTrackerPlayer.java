package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

/**
 * A player of the shot tracker (a Player element of a team, see ShotTrackerData), with the
 * breakdowns of his shots and the shooting lines last worked out for the chosen quarters.
 */
public class ShotTrackerPlayer {
    public final String id;
    public final String name;
    public final String number;
    public final String position;
    public final String height;
    public final String weight;
    public final String experience;
    public final String college;

    public final ShotBreakdown freeThrowBreakdown = new ShotBreakdown();
    public final ShotBreakdown paintBreakdown = new ShotBreakdown();
    public final ShotBreakdown twoBreakdown = new ShotBreakdown();
    public final ShotBreakdown threeBreakdown = new ShotBreakdown();

    /** The free throw, two point and three point lines ("7/16") for the chosen quarters. */
    public String freeThrowStats = "", twoPointStats = "", threePointStats = "";

    public ShotTrackerPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        number = node.getAttributeWithName("Number");
        position = node.getAttributeWithName("Position");
        height = node.getAttributeWithName("Height");
        weight = node.getAttributeWithName("Weight");
        experience = node.getAttributeWithName("Experience");
        college = node.getAttributeWithName("College");
    }

    public void setStatsForFilters(String freeThrows, String twoPointers, String threePointers) {
        freeThrowStats = freeThrows;
        twoPointStats = twoPointers;
        threePointStats = threePointers;
    }
}

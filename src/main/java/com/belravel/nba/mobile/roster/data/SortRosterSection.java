/*
 * Reads one position group of a roster: its Heading attribute and a StatisticsPlayer for each
 * Player child, kept in document order.
 */
package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;

/** A position group of a roster: {@code <Section Heading="Offense"><Player .../>...</Section>}. */
public class SortRosterSection {
    public final String heading;
    /**
     * A section with no Player children leaves this list empty.
     */
    public final ArrayList<StatisticsPlayer> players = new ArrayList<>();

    public SortRosterSection(Node node) {
        heading = node.getAttributeWithName("Heading");
        for (Node player : node.getChildrenWithName("Player")) players.add(new StatisticsPlayer(player));
    }
}

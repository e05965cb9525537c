package com.belravel.common.android.util.tablet;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The stats rows of one entry of a table (a player, a team, a season...), one per {@code <Stats>}
 * child of its node; the first is the one a table shows. A table's section is one too: its first
 * StatsGroup is the header row. heading is the node's Heading attribute.
 */
public class StatsGroups extends ArrayList<StatsGroup> {
    private static final long serialVersionUID = 1L;

    public String heading = "";

    public StatsGroups() {
    }

    public StatsGroups(Node node) {
        heading = node.getAttributeWithName("Heading");
        for (Node stats : node.getChildrenWithName("Stats")) add(new StatsGroup(stats));
    }
}

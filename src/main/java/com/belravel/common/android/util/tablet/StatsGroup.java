package com.belravel.common.android.util.tablet;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One row of a stats table, its cells in column order: {@code <Stats Primary="1"><Stat .../>...</Stats>}.
 * In a header row, primary is the index of the last column that stays pinned on the left while
 * the others scroll, and count is the number of columns.
 */
public class StatsGroup extends ArrayList<SortStat> {
    private static final long serialVersionUID = 1L;

    public int primary;
    public int count;

    public StatsGroup(Node node) {
        for (Node stat : node.getChildrenWithName("Stat")) add(new SortStat(stat));
        primary = node.getIntAttributeWithName("Primary", 0);
        count = size();
    }
}

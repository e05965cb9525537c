package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One standings table (a division, conference, league...): {@code <Division Heading="AFC EAST"
 * DividerIndex="3"><Stats Primary="1">header cells</Stats><Team .../>...</Division>}. Its first
 * stats group is the header row; DividerIndex is the row after which a line is drawn (such as the
 * playoff line), -1 or absent for none.
 */
public class StandingsGroup extends StatsGroups {
    private static final long serialVersionUID = 1L;

    public final int dividerIndex;
    protected final ArrayList<Standing> standings = new ArrayList<>();

    public StandingsGroup(Node node) {
        super(node);
        dividerIndex = node.getIntAttributeWithName("DividerIndex", -1);
        for (Node team : node.getChildrenWithName("Team")) standings.add(new Standing(team));
    }

    /** The index of the last column kept in view while the others scroll. */
    public int getPrimaryColumn() {
        return isEmpty() ? 0 : get(0).primary;
    }
}

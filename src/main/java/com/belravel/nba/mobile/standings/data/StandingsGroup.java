package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A table of the standings (a league, division, conference or playoff picture):
 * {@code <Division Heading="AFC East"><Stats Primary="1"><Stat Value="TEAM" Width="L"/>...</Stats>
 * <Team ...>...</Team>...</Division>}. Its first Stats is the header row (see StatsGroup), its
 * Team children the lines in order (see Standing).
 */
public abstract class StandingsGroup extends StatsGroups {
    private static final long serialVersionUID = 1L;

    protected final ArrayList<Standing> standings = new ArrayList<>();

    protected StandingsGroup(Node node) {
        super(node);
        for (Node team : node.getChildrenWithName("Team")) standings.add(new Standing(team));
    }

    /** The index of the last column kept in view while the others scroll. */
    public int getPrimaryColumn() {
        return isEmpty() ? 0 : get(0).primary;
    }
}

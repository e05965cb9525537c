package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * An injury report of one team (the team report) or of the two teams of a game:
 * {@code <Injuries Updated="Updated Fri 4:00 PM"><Team .../>...</Injuries>}. A two-team report
 * lists the home team first.
 */
public class InjuryData extends ArrayList<InjuryTeam> {
    private static final long serialVersionUID = 1L;

    public final String updated;

    public InjuryData(Node node) {
        updated = node.getAttributeWithName("Updated");
        for (Node team : node.getChildrenWithName("Team")) add(new InjuryTeam(team));
    }
}

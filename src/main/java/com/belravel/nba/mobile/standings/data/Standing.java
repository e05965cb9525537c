package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

/**
 * A team's line of a standings table: {@code <Team Id="BUF" Name="Bills" ClientTeam="true"
 * Criteria="x - clinched division"><Stats><Stat .../>...</Stats></Team>};
 * ClientTeam marks the app's own team; Criteria is the note a table may show under the line.
 */
public class Standing extends StatsGroups {
    private static final long serialVersionUID = 1L;

    public final String id;
    public final String team;
    public final boolean is_client_team;
    public final String criteria;

    public Standing(Node node) {
        super(node);
        id = node.getAttributeWithName("Id");
        team = node.getAttributeWithName("Name");
        is_client_team = node.getBooleanAttributeWithName("ClientTeam");
        criteria = node.getAttributeWithName("Criteria");
    }
}

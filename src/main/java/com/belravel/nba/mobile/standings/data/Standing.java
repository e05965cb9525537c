package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

/**
 * A team's line of a standings table: {@code <Team Id="BUF" ClientTeam="true"><Stats><Stat .../>...</Stats></Team>};
 * ClientTeam marks the app's own team.
 */
public class Standing extends StatsGroups {
    private static final long serialVersionUID = 1L;

    public final String id;
    public final boolean is_client_team;

    public Standing(Node node) {
        super(node);
        id = node.getAttributeWithName("Id");
        is_client_team = node.getBooleanAttributeWithName("ClientTeam");
    }
}

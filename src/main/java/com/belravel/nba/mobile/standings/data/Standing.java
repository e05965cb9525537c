package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

/**
 * A team's line of a standings table: {@code <Team Name="Bills" TriCode="BUF" Client="true"
 * Criteria="x - clinched division"><Stats><Stat Value="BUF" Type="LOGO"/>...</Stats></Team>}.
 * Client marks the app's own team; Criteria is the note a table may show under the line.
 */
public class Standing extends StatsGroups {
    private static final long serialVersionUID = 1L;

    public final String team;
    public final String triCode;
    public final boolean is_client_team;
    public final String criteria;

    public Standing(Node node) {
        super(node);
        team = node.getAttributeWithName("Name");
        triCode = node.getAttributeWithName("TriCode");
        is_client_team = node.getBooleanAttributeWithName("Client");
        criteria = node.getAttributeWithName("Criteria");
    }
}

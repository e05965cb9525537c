package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The team stats feed (LOADING_PATH_TEAM_STATS):
 * &lt;Team Id="" Name="Bills" TriCode="BUF" Division="AFC East" Record="11-6"&gt;&lt;Leader .../&gt;&lt;/Team&gt;
 * (leaders: see LeaderGraphStatValue).
 */
public class TeamData {
    public final String id, name, tricode, division, record;
    public final ArrayList<LeaderGraphStatValue> leaders = new ArrayList<>();

    public TeamData(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        tricode = node.getAttributeWithName("TriCode");
        division = node.getAttributeWithName("Division");
        record = node.getAttributeWithName("Record");
        for (Node leader : node.getChildrenWithName("Leader")) leaders.add(new LeaderGraphStatValue(leader));
    }
}

package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A team of the league's team list: &lt;Team Id="" TriCode="BUF" FullName="Buffalo Bills"
 * PushPrefix="BUF_" /&gt;; PushPrefix starts the team's push tags.
 */
public class TeamData implements Serializable {
    public final String id, triCode, fullName, pushPrefix;

    public TeamData(Node node) {
        id = node.getAttributeWithName("Id");
        triCode = node.getAttributeWithName("TriCode");
        fullName = node.getAttributeWithName("FullName");
        pushPrefix = node.getAttributeWithName("PushPrefix");
    }
}

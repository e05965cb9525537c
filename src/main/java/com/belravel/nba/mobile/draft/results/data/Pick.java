package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

/**
 * A draft pick: &lt;Pick Id="" Round="1" Overall="28" Pick="28" Title="Bills" Description=""
 * TriCode="BUF" Name="" Position="WR" College="" ShowClock="false" /&gt;. ShowClock marks the pick
 * on the clock.
 */
public class Pick {
    public final String id, round, overall, pick, title, description, tricode, name, position, college;
    public final boolean showClock;

    public Pick(Node node) {
        id = node.getAttributeWithName("Id");
        round = node.getAttributeWithName("Round");
        overall = node.getAttributeWithName("Overall");
        pick = node.getAttributeWithName("Pick");
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
        tricode = node.getAttributeWithName("TriCode");
        name = node.getAttributeWithName("Name");
        position = node.getAttributeWithName("Position");
        college = node.getAttributeWithName("College");
        showClock = node.getBooleanAttributeWithName("ShowClock");
    }
}

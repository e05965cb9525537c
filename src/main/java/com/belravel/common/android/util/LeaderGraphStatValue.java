package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

/**
 * A stat with the away and home teams' leaders in it:
 * &lt;Leader Title="PASSING"&gt;&lt;Away Name=".." StatLine=".."/&gt;&lt;Home .../&gt;&lt;/Leader&gt;
 */
public class LeaderGraphStatValue {
    /** A team's leader in the stat. */
    public static class Leader {
        public String id = "";
        public String name = "--";
        public String abbrevName = "";
        public String statLineText = "";
        public String stat0Text = "";
        public String stat1Text = "";
        public String imageUrl;

        public Leader(Node node) {
            if (node == null) return;
            id = node.getAttributeWithName("Id");
            name = node.getAttributeWithName("Name");
            abbrevName = node.getAttributeWithName("AbbrevName");
            statLineText = node.getAttributeWithName("StatLine");
            stat0Text = node.getAttributeWithName("Stat0");
            stat1Text = node.getAttributeWithName("Stat1");
            imageUrl = node.getAttributeWithName("ImageUrl");
        }
    }

    public String title;
    public Leader awayLeader;
    public Leader homeLeader;

    public LeaderGraphStatValue(Node node) {
        title = node.getAttributeWithName("Title");
        awayLeader = new Leader(node.getChildWithName("Away"));
        homeLeader = new Leader(node.getChildWithName("Home"));
    }
}

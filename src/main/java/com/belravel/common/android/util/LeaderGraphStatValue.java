package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

/**
 * One stat's leaders of a game, away against home:
 * <pre>
 * &lt;Leader Title="PASSING"&gt;
 *   &lt;Away Id="1234" Name="Aaron Rodgers" AbbrevName="A. Rodgers" StatLine="22/31, 240 YDS"
 *         ImageUrl="http://.../1234.png" Stat0="240 YDS" Stat1="2 TD"/&gt;
 *   &lt;Home Id="5678" Name="Josh Allen" AbbrevName="J. Allen" StatLine="25/34, 300 YDS" ImageUrl=""/&gt;
 * &lt;/Leader&gt;
 * </pre>
 * Stat0 and Stat1 are the leader's two stats shown apart (a team page's leaders). A missing side
 * gives a leader with empty texts.
 */
public class LeaderGraphStatValue {
    public final String title;
    public final Leader awayLeader;
    public final Leader homeLeader;

    public LeaderGraphStatValue(Node node) {
        title = node.getAttributeWithName("Title");
        awayLeader = new Leader(node.getChildWithName("Away"));
        homeLeader = new Leader(node.getChildWithName("Home"));
    }

    /** A team's leader in the stat. */
    public static class Leader {
        public final String id;
        public final String name;
        public final String abbrevName;
        public final String statLineText;
        public final String imageUrl;
        public final String stat0Text;
        public final String stat1Text;

        Leader(Node node) {
            if (node == null) node = new Node();
            id = node.getAttributeWithName("Id");
            name = node.getAttributeWithName("Name");
            abbrevName = node.getAttributeWithName("AbbrevName");
            statLineText = node.getAttributeWithName("StatLine");
            imageUrl = node.getAttributeWithName("ImageUrl");
            stat0Text = node.getAttributeWithName("Stat0");
            stat1Text = node.getAttributeWithName("Stat1");
        }
    }
}

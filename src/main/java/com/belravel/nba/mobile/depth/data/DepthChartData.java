package com.belravel.nba.mobile.depth.data;

import com.belravel.common.android.xml.Node;

/**
 * A team's depth chart:
 * <pre>
 * &lt;DepthChart Unavailable="false" UnavailableText="The depth chart is not available yet."&gt;
 *   &lt;Offense&gt;&lt;Row&gt;&lt;Position Id="QB" Label="QB" Name="Quarterback"&gt;&lt;Player .../&gt;&lt;/Position&gt;...&lt;/Row&gt;...&lt;/Offense&gt;
 *   &lt;Defense&gt;...&lt;/Defense&gt;
 *   &lt;Special&gt;...&lt;/Special&gt;
 * &lt;/DepthChart&gt;
 * </pre>
 * The field opens on QB (offense), LDE (defense) and KR (special teams). With Unavailable set the
 * screen shows UnavailableText instead.
 */
public class DepthChartData {
    public final Team offense, defense, special;
    public final boolean unavailable;
    public final String unavailable_text;

    public DepthChartData(Node node) {
        offense = new Team(child(node, "Offense"));
        defense = new Team(child(node, "Defense"));
        special = new Team(child(node, "Special"));
        unavailable = node.getBooleanAttributeWithName("Unavailable");
        unavailable_text = node.getAttributeWithName("UnavailableText");
    }

    private static Node child(Node node, String name) {
        return node.hasChildWithName(name) ? node.getChildWithName(name) : new Node();
    }
}

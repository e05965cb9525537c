package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One team stat of a box score, away against home: a Stat element of a StatsSection.
 * <pre>
 * &lt;Stat Name="TIME OF POSSESSION" Away="27:10" Home="32:50" AwayValue="27.2" HomeValue="32.8"/&gt;
 * </pre>
 * Away and Home are shown as given. The values compared (awayValue, homeValue) come from
 * AwayValue and HomeValue, or else from the number the texts start with ("45%" gives 45,
 * "5-12" gives 5); a text with no number gives 0.
 */
public class BoxScoreStat {
    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*(-?\\d+(\\.\\d+)?)");

    public final String name;
    public final String away;
    public final String home;
    public final float awayValue;
    public final float homeValue;

    public BoxScoreStat(Node node) {
        name = node.getAttributeWithName("Name");
        away = node.getAttributeWithName("Away");
        home = node.getAttributeWithName("Home");
        awayValue = value(node, "AwayValue", away);
        homeValue = value(node, "HomeValue", home);
    }

    private static float value(Node node, String attr, String text) {
        if (node.hasAttributeWithName(attr)) return node.getFloatAttributeWithName(attr);
        Matcher m = LEADING_NUMBER.matcher(text);
        return m.find() ? Float.parseFloat(m.group(1)) : 0f;
    }
}

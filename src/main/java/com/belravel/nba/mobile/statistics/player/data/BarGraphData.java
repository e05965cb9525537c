package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A bar graph of a player's stats: {@code <SeasonGraph Heading="2024"><Bar Label="YDS/G"
 * Value="265.3" Max="350"/>...</SeasonGraph>}. Each bar is drawn as value / max of the graph's
 * height (max defaults to the value, which fills the bar).
 */
public class BarGraphData {
    /** One bar: its label, value text and fill. */
    public static class Bar {
        public final String label, value;
        public final float fraction;

        Bar(Node node) {
            label = node.getAttributeWithName("Label");
            value = node.getAttributeWithName("Value");
            float v = node.getFloatAttributeWithName("Value");
            float max = node.hasAttributeWithName("Max") ? node.getFloatAttributeWithName("Max") : v;
            fraction = max <= 0 ? 0 : Math.max(0, Math.min(1, v / max));
        }
    }

    public final String heading;
    public final ArrayList<Bar> bars = new ArrayList<>();

    public BarGraphData(Node node) {
        heading = node.getAttributeWithName("Heading");
        for (Node bar : node.getChildrenWithName("Bar")) bars.add(new Bar(bar));
    }
}

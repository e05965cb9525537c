package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A team's player statistics, one table per category:
 * {@code <Statistics><Section Heading="Passing">...</Section>...</Statistics>} (see StatisticsSection).
 */
public class StatisticsData {
    public final ArrayList<StatisticsSection> sections;

    public StatisticsData(Node node) {
        sections = StatisticsSection.sectionsOf(node);
    }
}

package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/**
 * A roster as stats tables, one per position group:
 * {@code <Roster><Section Heading="Quarterbacks">...</Section>...</Roster>} (see StatisticsSection).
 */
public class CFLRosterData {
    public final ArrayList<StatisticsSection> sections;

    public CFLRosterData(Node node) {
        sections = StatisticsSection.sectionsOf(node);
    }
}

package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;

import java.util.ArrayList;

/**
 * A stats table of players: {@code <Section Heading="Passing"><Stats>header</Stats>
 * <Row Id="player id"><Stats>...</Stats></Row>...</Section>}. The first stats group is the header
 * row; players are the rows, each tagged with its player's id.
 */
public class StatisticsSection extends StatsGroups {
    private static final long serialVersionUID = 1L;

    public final ArrayList<StatsGroupView.StatRow> players = new ArrayList<>();

    public StatisticsSection(Node node) {
        super(node);
        for (Node row : node.getChildrenWithName("Row")) players.add(new StatsGroupView.StatRow(row));
    }

    /** The sections of a document: its Section children. */
    public static ArrayList<StatisticsSection> sectionsOf(Node node) {
        ArrayList<StatisticsSection> sections = new ArrayList<>();
        for (Node section : node.getChildrenWithName("Section")) sections.add(new StatisticsSection(section));
        return sections;
    }
}

package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;

import java.util.ArrayList;

/**
 * A table of a player's stats by season: {@code <StatSection Heading="Passing"><Stats>header</Stats>
 * <Row Id="2023"><Stats>...</Stats></Row>...</StatSection>}. The section's first stats group is the
 * header row; seasons are the rows.
 */
public class PlayerStatSection extends StatsGroups {
    private static final long serialVersionUID = 1L;

    public final ArrayList<StatsGroupView.StatRow> seasons = new ArrayList<>();

    public PlayerStatSection(Node node) {
        super(node);
        for (Node row : node.getChildrenWithName("Row")) seasons.add(new StatsGroupView.StatRow(row));
    }
}

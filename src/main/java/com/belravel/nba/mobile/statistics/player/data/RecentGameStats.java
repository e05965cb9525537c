package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;

import java.util.ArrayList;

/**
 * A player's recent games as a table: {@code <RecentGames Heading="Last 5"><Stats>header</Stats>
 * <Row Id="game id"><Stats>...</Stats></Row>...</RecentGames>}. Its first stats group is the
 * header row; games are the rows. A table without a header (size 0) is not shown.
 */
public class RecentGameStats extends StatsGroups {
    private static final long serialVersionUID = 1L;

    public final ArrayList<StatsGroups> games = new ArrayList<>();

    public RecentGameStats(Node node) {
        super(node);
        for (Node row : node.getChildrenWithName("Row")) games.add(new StatsGroupView.StatRow(row));
    }
}

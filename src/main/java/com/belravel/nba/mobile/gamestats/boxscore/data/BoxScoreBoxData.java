package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.EnumMap;

/**
 * The score by period of a box score feed: the Box element, with the row labels of the two teams,
 * the state and its text (such as "FINAL" or "Q3 10:21"), and a Period element per column.
 * <pre>
 * &lt;Box State="PREVIEW|CURRENT|FINAL" StateText="FINAL" AwayTeam="NYJ" HomeTeam="BUF"&gt;
 *   &lt;Period Column="ONE|TWO|THREE|FOUR|OT|TOTAL" Name="1" Away="7" Home="3"/&gt;
 * &lt;/Box&gt;
 * </pre>
 * A Box without State takes the game's; Periods with an unknown Column are skipped.
 */
public class BoxScoreBoxData {
    /** A side of the score by period. */
    public enum Team { AWAY, HOME }

    public final BoxScoreData.BoxState box_state;
    public final String state;
    public final String awayTeam;
    public final String homeTeam;
    public final EnumMap<BoxScoreBoxPeriod.Column, BoxScoreBoxPeriod> periods = new EnumMap<>(BoxScoreBoxPeriod.Column.class);
    /** Whether the game went to overtime, that is the feed has an OT column. */
    public final boolean hasOT;

    public BoxScoreBoxData(Node node, BoxScoreData.BoxState gameState) {
        box_state = node.hasAttributeWithName("State")
                ? BoxScoreData.BoxState.fromString(node.getAttributeWithName("State")) : gameState;
        state = node.getAttributeWithName("StateText");
        awayTeam = node.getAttributeWithName("AwayTeam");
        homeTeam = node.getAttributeWithName("HomeTeam");
        for (Node period : node.getChildrenWithName("Period")) {
            BoxScoreBoxPeriod.Column column = BoxScoreBoxPeriod.Column.fromString(period.getAttributeWithName("Column"));
            if (column != null) periods.put(column, new BoxScoreBoxPeriod(period));
        }
        hasOT = periods.containsKey(BoxScoreBoxPeriod.Column.OT);
    }

    /** The team's points in the column; empty when the feed has no such column. */
    public String getScore(BoxScoreBoxPeriod.Column column, Team team) {
        BoxScoreBoxPeriod period = periods.get(column);
        if (period == null) return "";
        return team == Team.AWAY ? period.away : period.home;
    }
}

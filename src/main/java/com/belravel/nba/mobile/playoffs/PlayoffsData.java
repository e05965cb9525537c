package com.belravel.nba.mobile.playoffs;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The playoff picture, round by round:
 * {@code <Playoffs><Round Name="WILD CARD"><Series Id AwayTriCode="PIT" HomeTriCode="BUF" AwayWins="0"
 * HomeWins="1" Status="BUF wins 31-17"/>...</Round>...</Playoffs>}.
 */
public class PlayoffsData {
    /** A series (or single game) between two teams. */
    public static class Series {
        public final String id, awayTriCode, homeTriCode, status;
        public final int awayWins, homeWins;

        Series(Node node) {
            id = node.getAttributeWithName("Id");
            awayTriCode = node.getAttributeWithName("AwayTriCode");
            homeTriCode = node.getAttributeWithName("HomeTriCode");
            status = node.getAttributeWithName("Status");
            awayWins = node.getIntAttributeWithName("AwayWins", 0);
            homeWins = node.getIntAttributeWithName("HomeWins", 0);
        }
    }

    /** A round and its series. */
    public static class Round {
        public final String name;
        public final ArrayList<Series> series = new ArrayList<>();

        Round(Node node) {
            name = node.getAttributeWithName("Name");
            for (Node s : node.getChildrenWithName("Series")) series.add(new Series(s));
        }
    }

    public final ArrayList<Round> rounds = new ArrayList<>();

    public PlayoffsData(Node node) {
        for (Node round : node.getChildrenWithName("Round")) rounds.add(new Round(round));
    }
}

package com.belravel.nba.mobile.playoffs;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The playoffs feed (LOADING_PATH_PLAYOFFS): the rounds and their series,
 * &lt;Playoffs&gt;&lt;Round Title=""&gt;&lt;Series Title="" Status="" /&gt;&lt;/Round&gt;&lt;/Playoffs&gt;.
 */
public class PlayoffsData extends ArrayList<PlayoffsData.Round> {
    /** A round of the playoffs. */
    public static class Round {
        public final String title;
        public final ArrayList<String> series = new ArrayList<>();

        Round(Node node) {
            title = node.getAttributeWithName("Title");
            for (Node s : node.getChildrenWithName("Series")) {
                series.add(s.getAttributeWithName("Title") + " " + s.getAttributeWithName("Status"));
            }
        }
    }

    public PlayoffsData(Node node) {
        for (Node round : node.getChildrenWithName("Round")) add(new Round(round));
    }
}

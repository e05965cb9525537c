package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A day of the scores feed, {@code <Day Name="SUNDAY, SEP 8">}, and its games in order.
 */
public class ScoresDay implements Iterable<ScoresGame> {
    public final String name;
    private final ArrayList<ScoresGame> games = new ArrayList<>();

    public ScoresDay(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node game : node.getChildrenWithName("Game")) games.add(new ScoresGame(game));
    }

    @Override
    public Iterator<ScoresGame> iterator() {
        return games.iterator();
    }
}

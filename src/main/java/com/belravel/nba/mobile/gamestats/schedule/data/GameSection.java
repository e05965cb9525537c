package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A part of the season, {@code <GameSection Heading="REGULAR SEASON">}, and its games in order.
 */
public class GameSection implements Iterable<ScheduleGame> {
    public final String heading;
    private final ArrayList<ScheduleGame> games = new ArrayList<>();

    public GameSection(Node node) {
        heading = node.getAttributeWithName("Heading");
        for (Node game : node.getChildrenWithName("Game")) games.add(new ScheduleGame(game));
    }

    @Override
    public Iterator<ScheduleGame> iterator() {
        return games.iterator();
    }
}

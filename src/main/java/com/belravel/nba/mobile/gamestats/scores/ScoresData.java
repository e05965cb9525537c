/*
 * Builds one ScoresDay from each Day child of the scores feed's root, keeping feed order, and
 * hands the days out through iteration; the constructor is the only place the list is filled.
 */
package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The scores feed (LOADING_PATH_SCORES): {@code <Scores><Day Name>...</Day></Scores>}, the days in
 * order.
 */
public class ScoresData implements Iterable<ScoresDay> {
    private final ArrayList<ScoresDay> days = new ArrayList<>();

    public ScoresData(Node node) {
        for (Node day : node.getChildrenWithName("Day")) days.add(new ScoresDay(day));
    }

    @Override
    public Iterator<ScoresDay> iterator() {
        // The list's own iterator is returned, so a caller's remove() deletes that day from this
        // object.
        return days.iterator();
    }
}

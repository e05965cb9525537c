package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The game list feed (LOADING_PATH_GAME_LIST):
 * {@code <GameList><Team .../><GameSection Heading>...</GameSection></GameList>}; the team is the
 * one whose schedule it is.
 */
public class ScheduleData implements Iterable<GameSection> {
    public final Team team;
    private final ArrayList<GameSection> sections = new ArrayList<>();

    public ScheduleData(Node node) {
        team = new Team(node.hasChildWithName("Team") ? node.getChildWithName("Team") : new Node());
        client = team;
        for (Node section : node.getChildrenWithName("GameSection")) sections.add(new GameSection(section));
    }

    @Override
    public Iterator<GameSection> iterator() {
        return sections.iterator();
    }

    /** The app's own team: the team whose schedule it is. */
    public final Team client;
}

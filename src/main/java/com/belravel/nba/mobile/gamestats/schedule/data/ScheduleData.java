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
        for (Node section : node.getChildrenWithName("GameSection")) sections.add(new GameSection(section));
        client = team;
    }

    @Override
    public Iterator<GameSection> iterator() {
        return sections.iterator();
    }

    /** The team whose schedule it is, as the home lists name it. */
    public Team client;

    /** The game with that id, or null. */
    public ScheduleGame gameForId(String id) {
        for (GameSection section : sections) {
            for (ScheduleGame game : section) {
                if (game.id.equals(id)) return game;
            }
        }
        return null;
    }
}

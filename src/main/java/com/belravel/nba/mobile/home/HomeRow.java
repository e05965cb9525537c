package com.belravel.nba.mobile.home;

import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.gamestats.scores.Team;

/**
 * A row of the home lists: a heading, a game of the schedule, or a game of the scores.
 */
public class HomeRow {
    public enum Type { HEADER, SCHEDULE, SCORES_GAME }

    public final Type type;
    public String title;
    public ScheduleGame game;
    public ScoresGame scoresGame;

    public HomeRow(String title) {
        this.type = Type.HEADER;
        this.title = title;
    }

    public HomeRow(ScoresGame scoresGame) {
        this.type = Type.SCORES_GAME;
        this.scoresGame = scoresGame;
    }

    /** The app's team, for a game of its schedule. */
    public Team team;

    /** A game of the schedule of the app's team. */
    public HomeRow(ScheduleGame game, Team team) {
        this.type = Type.SCHEDULE;
        this.game = game;
        this.team = team;
    }
}

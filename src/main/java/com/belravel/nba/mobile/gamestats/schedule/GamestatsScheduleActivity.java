package com.belravel.nba.mobile.gamestats.schedule;

import com.belravel.nba.mobile.schedule.ScheduleActivity;

/**
 * The game tracker: the team's schedule, from which each game opens its game screens. The team id
 * may come as EXTRA_TEAM_ID.
 */
public class GamestatsScheduleActivity extends ScheduleActivity {
    public static final String EXTRA_TEAM_ID = "gametracker teamid";

    @Override
    protected String getLoadingId() {
        String teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        return teamId != null ? teamId : super.getLoadingId();
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle("GAME TRACKER");
    }
}

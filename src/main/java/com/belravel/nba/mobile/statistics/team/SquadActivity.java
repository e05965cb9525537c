package com.belravel.nba.mobile.statistics.team;

import android.os.Bundle;

import com.belravel.nba.mobile.roster.SortRosterActivity;

/**
 * A team's squad (rugby league's word for the roster): the roster of the team that
 * TeamActivity.EXTRA_ID names.
 */
public class SquadActivity extends SortRosterActivity {
    /** The key of the team id, the same as TeamActivity.EXTRA_ID. */
    private static final String EXTRA_ID = "Team Id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(EXTRA_TEAM_ID)) getIntent().putExtra(EXTRA_TEAM_ID, getIntent().getStringExtra(EXTRA_ID));
        super.onCreate(savedInstanceState);
    }
}

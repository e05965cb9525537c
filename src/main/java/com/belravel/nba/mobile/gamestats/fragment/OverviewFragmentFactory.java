package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes a game's overview tab: the box score (BoxScoreTabFragment), with the team stats compared
 * only when withTeamStats is set (the game screen sets it when the game has started and no player
 * tab shows the stats).
 */
public final class OverviewFragmentFactory {
    private OverviewFragmentFactory() {
    }

    public static Fragment createFragment(String gameId, boolean withTeamStats) {
        return BoxScoreTabFragment.newOverview(gameId, withTeamStats);
    }
}

package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.table.GameTableFragment;
import com.belravel.nfl.bills.R;

/**
 * Makes a game's player stats tab: the table feed base_url + LOADING_PATH_GAMESTATS_PLAYERS +
 * game id (see GameTableData), a section per team and stat group and a row per player, for
 * example &lt;Section Title="BILLS PASSING" Header="C/ATT YDS TD"&gt; with
 * &lt;Row Label="J. Allen" Value="20/30 250 2"/&gt;.
 */
public final class BoxScoreFragmentFactory {
    private BoxScoreFragmentFactory() {
    }

    public static Fragment createFragment(String gameId) {
        return GameTableFragment.newInstance(gameId, R.string.LOADING_PATH_GAMESTATS_PLAYERS,
                R.string.analytics_res_major_gs_players);
    }
}

package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.table.GameTableFragment;
import com.belravel.nfl.bills.R;

/**
 * Makes a game's teams tab. Before the game it lists the named teams: the table feed base_url +
 * LOADING_PATH_GAMESTATS_TEAMS + game id (see GameTableData), a section per team and a row per
 * player, for example &lt;Row Label="#17 J. Allen" Value="QB"/&gt;. Once the game is on, it
 * compares the teams' stats (BoxScoreTabFragment).
 */
public final class TeamsFragmentFactory {
    private TeamsFragmentFactory() {
    }

    public static Fragment createFragment(String gameId, BoxScoreData.BoxState state) {
        if (state == BoxScoreData.BoxState.PREVIEW) {
            return GameTableFragment.newInstance(gameId, R.string.LOADING_PATH_GAMESTATS_TEAMS,
                    R.string.analytics_res_major_gs_teams);
        }
        return BoxScoreTabFragment.newInstance(gameId);
    }
}

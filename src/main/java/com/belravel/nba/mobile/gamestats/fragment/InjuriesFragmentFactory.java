package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.table.GameTableFragment;
import com.belravel.nfl.bills.R;

/**
 * Makes a game's injuries tab: the table feed base_url + LOADING_PATH_GAMESTATS_INJURIES + game
 * id (see GameTableData), a section per team and a row per player, for example
 * &lt;Row Label="T. White CB" Value="OUT" Detail="Knee"/&gt;.
 */
public final class InjuriesFragmentFactory {
    private InjuriesFragmentFactory() {
    }

    public static Fragment createFragment(String gameId) {
        return GameTableFragment.newInstance(gameId, R.string.LOADING_PATH_GAMESTATS_INJURIES,
                R.string.analytics_res_major_gs_injuries);
    }
}

package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.table.GameTableFragment;
import com.belravel.nfl.bills.R;

/**
 * A game's shots, listed: the table feed base_url + LOADING_PATH_GAMESTATS_SHOTS + game id (see
 * GameTableData), a section per team and a row per shot, for example
 * &lt;Row Label="Q2 4:31 J. Smith" Value="MADE" Detail="24 ft jump shot"/&gt;.
 */
public class ShotTrackerFragment extends GameTableFragment {
    public static Fragment newInstance(String gameId) {
        return withArguments(new ShotTrackerFragment(), gameId, R.string.LOADING_PATH_GAMESTATS_SHOTS,
                R.string.analytics_res_major_gt_shot);
    }
}

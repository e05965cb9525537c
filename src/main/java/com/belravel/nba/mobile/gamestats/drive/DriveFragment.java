package com.belravel.nba.mobile.gamestats.drive;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.table.GameTableFragment;
import com.belravel.nfl.bills.R;

/**
 * A game's drives: the table feed base_url + LOADING_PATH_GAMESTATS_DRIVES + game id (see
 * GameTableData), a section per drive and a row per play, for example
 * &lt;Section Title="BILLS - Q1 15:00" Header="TD, 8 plays, 75 yds"&gt; with
 * &lt;Row Label="1st &amp; 10 at BUF 25" Value="+12" Detail="J.Allen pass to S.Diggs"/&gt;.
 */
public class DriveFragment extends GameTableFragment {
    public static Fragment newInstance(String gameId) {
        return withArguments(new DriveFragment(), gameId, R.string.LOADING_PATH_GAMESTATS_DRIVES,
                R.string.analytics_res_major_gs_drives);
    }
}

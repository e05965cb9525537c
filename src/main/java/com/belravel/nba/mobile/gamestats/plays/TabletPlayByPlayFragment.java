package com.belravel.nba.mobile.gamestats.plays;

import androidx.fragment.app.Fragment;

/**
 * The tablet's play-by-play tab: the game's plays from the plays feed, listed as the phone tab
 * lists them.
 */
public class TabletPlayByPlayFragment extends PlayByPlayFragment {
    public static Fragment newInstance(String gameId) {
        return withGameId(new TabletPlayByPlayFragment(), gameId);
    }
}

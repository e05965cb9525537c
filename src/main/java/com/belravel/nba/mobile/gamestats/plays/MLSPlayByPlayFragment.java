package com.belravel.nba.mobile.gamestats.plays;

import androidx.fragment.app.Fragment;

/**
 * The soccer app's play-by-play tab: the match's events from the plays feed, listed as the phone
 * tab lists plays.
 */
public class MLSPlayByPlayFragment extends PlayByPlayFragment {
    public static Fragment newInstance(String gameId) {
        return withGameId(new MLSPlayByPlayFragment(), gameId);
    }
}

package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayFragment;

/**
 * Makes the play-by-play tab of the game a box score is for.
 */
public final class PlayByPlayFragmentFactory {
    private PlayByPlayFragmentFactory() {
    }

    public static Fragment createFragment(BoxScoreData data) {
        return PlayByPlayFragment.newInstance(data.gameId);
    }
}

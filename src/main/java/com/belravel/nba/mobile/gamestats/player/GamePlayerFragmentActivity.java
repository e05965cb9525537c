package com.belravel.nba.mobile.gamestats.player;

import android.os.Bundle;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.nfl.bills.R;

/**
 * The player stats of a game (the game id in GameStatsActivity.EXTRA_GAME_ID) on a screen of
 * their own: the game screen's player stats tab (see BoxScoreFragmentFactory), shown alone.
 */
public class GamePlayerFragmentActivity extends YinzMenuActivity {
    private String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra(GameStatsActivity.EXTRA_GAME_ID);
        gameId = id == null ? "" : id;
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.game_player_fragment_frame, BoxScoreFragmentFactory.createFragment(gameId))
                    .commit();
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.game_player_fragment_activity);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle(R.string.gamestats_title_players);
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }
}

/*
 * Shows one game's box-score fragment inside a menu activity, titled by the intent's title extra,
 * or "PLAYERS" when that extra is missing or empty. populateViews reuses a fragment already
 * registered under FRAGMENT_TAG, such as one the fragment manager restored after recreation, and
 * otherwise builds one from the game id extra.
 */
package com.belravel.nba.mobile.gamestats;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.nfl.bills.R;

public class BoxPlayersActivity extends YinzMenuActivity {

    public static final String FRAGMENT_TAG = "box players activity fragment tag";
    public static final String EXTRA_GAME_ID = "boc players activity game id extra";
    public static final String EXTRA_TITLE = "box players activity title extra";

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so the title is already set if the base class populates the
        // title bar during its own onCreate.
        if ( getIntent().hasExtra( EXTRA_TITLE ) )
            title = getIntent().getStringExtra( EXTRA_TITLE );

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void populateViews() {
        setContentView(R.layout.box_players_activity);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            String gameID = getIntent().getStringExtra(EXTRA_GAME_ID);
            fragment = BoxScoreFragmentFactory.createFragment(gameID);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Replacing with the same tag keeps a single fragment in the frame, and commit runs
        // asynchronously.
        ft.replace(R.id.fragment_frame, fragment, FRAGMENT_TAG);
        ft.commit();
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle( TextUtils.isEmpty( title ) ? "PLAYERS" : title );
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_player;
    }
}

/*
 * Click listener that starts the player's full page for the player whose data it was given.
 */
package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.view.View;

import com.belravel.nba.mobile.statistics.player.data.PlayerData;

/**
 * The player landing page's "view more" button: opens the player's full page.
 */
public class PopulateViewsOnClickListener implements View.OnClickListener {
    private final PlayerData playerData;
    private final Context context;

    public PopulateViewsOnClickListener(PlayerData playerData, Context context) {
        this.playerData = playerData;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The id is read from playerData at tap time, and the Intent goes to PlayerActivity, not
        // TabletPlayerActivity.
        context.startActivity(PlayerActivity.getIntent(context, playerData.id));
    }
}

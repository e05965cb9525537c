package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * yc://feature/PLAYER?id=ID: the player's page (TabletPlayerActivity, which phones use too); none
 * without an id.
 */
public class PlayerResolver extends AbstractYcUrlResolver {
    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        // A missing or empty id returns null, so no Intent is made, instead of opening a page with
        // no player.
        String id = ycUrl.getQueryParameter("id");
        return TextUtils.isEmpty(id) ? null : TabletPlayerActivity.getIntent(context, id);
    }

    @Override
    public String[] getFeatures() {
        return new String[] { "PLAYER" };
    }
}

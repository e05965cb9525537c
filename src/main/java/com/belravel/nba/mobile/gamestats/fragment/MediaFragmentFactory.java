package com.belravel.nba.mobile.gamestats.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * Makes a game's media tab: the game's news (NewsFragment), read from the path that the tab's
 * URL names in its "path" query parameter, or from the game news feed when it names none.
 */
public final class MediaFragmentFactory {
    private MediaFragmentFactory() {
    }

    public static Fragment createFragment(GameStatsTabActivity.Tab tab, String gameId, BoxScoreData.BoxState state) {
        String path = TextUtils.isEmpty(tab.ycUrl) ? null : new YCUrl(tab.ycUrl).getQueryParameter("path");
        return TextUtils.isEmpty(path) ? NewsFragment.newInstance(gameId, state) : NewsFragment.newInstance(gameId, state, path);
    }
}

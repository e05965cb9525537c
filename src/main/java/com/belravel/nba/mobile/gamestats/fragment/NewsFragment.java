package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.table.GameTableFragment;
import com.belravel.nfl.bills.R;

import java.util.Locale;

/**
 * A game's news: a table feed (see GameTableData) with a row per story, its headline as Label,
 * its date as Detail and the story's link as Url, for example
 * &lt;Row Label="Bills open at home against the Jets" Detail="Sep 6" Url="https://..."/&gt;.
 * The feed is base_url + LOADING_PATH_GAMESTATS_NEWS, or base_url + a path of the game's own,
 * then the game id and the game's state, such as "?state=preview", so that the server gives
 * previews before the game and recaps after it.
 */
public class NewsFragment extends GameTableFragment {
    private static final String ARG_STATE = "news fragment game state";
    private static final String ARG_PATH = "news fragment path";

    public static Fragment newInstance(String gameId, BoxScoreData.BoxState state) {
        return newInstance(gameId, state, null);
    }

    /** path: the feed's path under base_url in place of LOADING_PATH_GAMESTATS_NEWS; may be null. */
    public static Fragment newInstance(String gameId, BoxScoreData.BoxState state, String path) {
        NewsFragment fragment = withArguments(new NewsFragment(), gameId, R.string.LOADING_PATH_GAMESTATS_NEWS,
                R.string.analytics_res_major_gs_news);
        fragment.getArguments().putString(ARG_STATE, state == null ? "" : state.name().toLowerCase(Locale.US));
        fragment.getArguments().putString(ARG_PATH, path);
        return fragment;
    }

    @Override
    protected String getLoadingId() {
        Bundle args = getArguments();
        String state = args.getString(ARG_STATE, "");
        return getGameId() + (state.isEmpty() ? "" : "?state=" + state);
    }

    @Override
    protected String getLoadingUrl() {
        String path = getArguments().getString(ARG_PATH);
        return TextUtils.isEmpty(path) ? null : BaseConfig.urlWithPath(path) + getLoadingId();
    }
}

/*
 * Loads one table-shaped game feed through a DataSupportLoader and shows it in a GameTableView.
 * The game id, feed path and analytics name travel in the fragment's arguments. The loader reads
 * the path from them and asks the fragment for the id and any whole URL, so a subclass redirects
 * the load by overriding getLoadingId or getLoadingUrl. loadWithNode parses the result into data,
 * and populate pushes it into the view.
 */
package com.belravel.nba.mobile.gamestats.table;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nfl.bills.R;

/**
 * A game tab that shows a table-shaped feed (see GameTableData), such as the player stats or the
 * injuries: base_url + the path its arguments name + the game id. It reloads on refresh.
 */
public class GameTableFragment extends LoadingSupportFragment {
    private static final String ARG_GAME_ID = "game table fragment game id";
    private static final String ARG_PATH = "game table fragment path";
    private static final String ARG_ANALYTICS_MAJOR = "game table fragment analytics major";
    private static final int LOADER_TABLE = 1;

    private DataSupportLoader loader;
    private GameTableData data;
    private GameTableView table;

    public static GameTableFragment newInstance(String gameId, @StringRes int path, @StringRes int analyticsMajor) {
        return withArguments(new GameTableFragment(), gameId, path, analyticsMajor);
    }

    /** Gives a table fragment (or subclass) its game, feed path and analytics name. */
    protected static <F extends GameTableFragment> F withArguments(F fragment, String gameId, @StringRes int path,
                                                                   @StringRes int analyticsMajor) {
        Bundle args = new Bundle();
        // A null game id is stored as an empty string, so getGameId never returns null.
        args.putString(ARG_GAME_ID, gameId == null ? "" : gameId);
        args.putInt(ARG_PATH, path);
        args.putInt(ARG_ANALYTICS_MAJOR, analyticsMajor);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getGameId() {
        return getArguments().getString(ARG_GAME_ID, "");
    }

    /** Appended to the path; the game id by default. */
    protected String getLoadingId() {
        return getGameId();
    }

    /** A whole URL that replaces base URL, path and id; null by default. */
    protected String getLoadingUrl() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_table_activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        table = view.findViewById(R.id.game_table);
        // Data loaded before this view existed is shown at once, from the copy the fragment keeps.
        if (data != null) table.setData(data);
        // table is set before calling super because populate uses it without a null check.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initLoaders() {
        loader = new DataSupportLoader(LOADER_TABLE, this) {
            @Override
            protected int getLoadingPath() {
                // The path argument is a string resource id, as the @StringRes on newInstance
                // marks it.
                return getArguments().getInt(ARG_PATH);
            }

            @Override
            protected String getLoadingId() {
                // Qualified with GameTableFragment.this so the call reaches the fragment's method,
                // or a subclass override of it, instead of recursing into this loader's own
                // getLoadingId.
                return GameTableFragment.this.getLoadingId();
            }

            @Override
            protected String getLoadingUrl() {
                return GameTableFragment.this.getLoadingUrl();
            }
        };
    }

    @Override
    protected void dispatchLoadersRefresh(boolean background) {
        loader.dispatchLoad(background);
    }

    @Override
    public boolean isLoading() {
        return loader.isLoading();
    }

    @Override
    protected void loadWithNode(int loaderType, Node node) {
        // This method only parses; the view is touched in populate.
        data = new GameTableData(node);
    }

    @Override
    protected void populate(int loaderType) {
        // Null data shows the view's single empty line, since GameTableView.setData treats null as
        // empty.
        table.setData(data);
    }

    @Override
    public int getAnalyticsMajorResource() {
        // Before arguments are set there is no analytics name: this returns 0 here and null for
        // the minor string.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_ANALYTICS_MAJOR);
    }

    @Override
    public String getAnalyticsMinorString() {
        return getArguments() == null ? null : getGameId();
    }
}

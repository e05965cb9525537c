package com.belravel.nba.mobile.gamestats.gameflow;

import android.os.Bundle;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.table.GameTableData;
import com.belravel.nba.mobile.gamestats.table.GameTableView;
import com.belravel.nfl.bills.R;

/**
 * A game's flow: each change of the score, period by period, with the lead it left. The feed
 * (base_url + LOADING_PATH_GAMESTATS_GAMEFLOW + game id) is a table (see GameTableData), a
 * section per period and a row per scoring play, for example
 * &lt;Row Label="Q1 9:12" Value="NYJ 0 - 7 BUF" Detail="BUF by 7"/&gt;.
 */
public class GameFlowActivity extends LoadingActivity {
    public static final String EXTRA_GAME_ID = "game flow activity game id";

    private String gameId;
    private GameTableData data;
    private GameTableView table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra(EXTRA_GAME_ID);
        gameId = id == null ? "" : id;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.game_table_activity);
        table = findViewById(R.id.game_table);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle(R.string.game_flow_title);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_GAMEFLOW;
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node) {
        data = new GameTableData(node);
    }

    @Override
    protected void populate() {
        table.setData(data);
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_flow;
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }
}

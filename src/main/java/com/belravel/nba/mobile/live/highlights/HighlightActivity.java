package com.belravel.nba.mobile.live.highlights;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * A game's replays (LOADING_PATH_HIGHLIGHTS + game id):
 * {@code <Highlights><Highlight Id="3" Title="Allen 28-yd TD run" Description="Q2 4:51"/>...</Highlights>}.
 * Tapping one opens its replay cameras.
 */
public class HighlightActivity extends LoadingActivity {
    public static final String EXTRA_GAME_ID = "Highlight activity extra game id";
    /** The bundled replay feeds read in canned mode, the first for replay id 1. */
    public static ArrayList<Integer> canned_resources = new ArrayList<>();
    /** Whether the cameras, drives and highlights screens share a segmented title bar. */
    public static boolean SEGMENTED_FEATURE = false;

    private String gameId;
    private final ArrayList<Node> highlights = new ArrayList<>();
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        if (gameId == null) gameId = "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle("HIGHLIGHTS");
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.table_list);
        list = findViewById(R.id.table_list_frame);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_HIGHLIGHTS;
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node) {
        synchronized (highlights) {
            highlights.clear();
            highlights.addAll(node.getChildrenWithName("Highlight"));
        }
    }

    @Override
    protected void populate() {
        list.removeAllViews();
        synchronized (highlights) {
            for (final Node highlight : highlights) {
                View row = inflate.inflate(R.layout.table_item_row, list, false);
                format.formatTextView(row, R.id.table_item_title, highlight.getAttributeWithName("Title"));
                format.formatTextView(row, R.id.table_item_description, highlight.getAttributeWithName("Description"));
                format.setViewVisibility(row, R.id.table_item_icon, View.GONE);
                row.setOnClickListener(v -> {
                    Intent intent = new Intent(this, FencedCameraSelectionActivity.class);
                    intent.putExtra(FencedCameraSelectionActivity.EXTRA_REPLAY_ID, highlight.getAttributeWithName("Id"));
                    intent.putExtra(FencedCameraSelectionActivity.EXTRA_REPLAY_TITLE, highlight.getAttributeWithName("Title"));
                    startActivity(intent);
                });
                list.addView(row);
            }
        }
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_highlights;
    }
}

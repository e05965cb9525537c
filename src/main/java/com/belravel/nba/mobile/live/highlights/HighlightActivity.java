package com.belravel.nba.mobile.live.highlights;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * The replays of a game (LOADING_PATH_HIGHLIGHTS + the game id of EXTRA_GAME_ID): their titles
 * in a list; tapping one plays it.
 */
public class HighlightActivity extends LoadingActivity {
    public static final String EXTRA_GAME_ID = "Highlight activity extra game id";
    /** The bundled replay feeds read in canned mode, the first for replay id 1. */
    public static ArrayList<Integer> canned_resources = new ArrayList<>();
    /** Whether the cameras and replays screens switch with titlebar segments. */
    public static boolean SEGMENTED_FEATURE = false;

    private HighlightData data;
    private ListView list;

    /** Plays a clip. */
    public static void openHighlight(Activity activity, Highlight highlight) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.EXTRA_URL, highlight.url);
        intent.putExtra(VideoPlayerActivity.EXTRA_TITLE, highlight.title);
        activity.startActivity(intent);
    }

    /** Whether the app's replays list offers a rewind row; no app's does. */
    public static boolean showRewindListItem(String appId) {
        return false;
    }

    /** Whether the app's replays list always offers the drives row; no app's does. */
    public static boolean alwaysShowDrivesItem(String appId) {
        return false;
    }

    @Override
    protected void populateViews() {
        list = new ListView(this);
        setContentView(list);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_HIGHLIGHTS;
    }

    @Override
    protected String getLoadingId() {
        String id = getIntent().getStringExtra(EXTRA_GAME_ID);
        return id == null ? "" : id;
    }

    @Override
    protected void loadWithNode(Node node) {
        data = new HighlightData(node);
    }

    @Override
    protected void populate() {
        final ArrayList<Highlight> clips = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (HighlightSection section : data) {
            for (Highlight h : section) {
                clips.add(h);
                titles.add(h.title);
            }
        }
        if (clips.isEmpty()) {
            overlayLabel.setText(data.unavailable_text);
            overlayView.setVisibility(android.view.View.VISIBLE);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> openHighlight(this, clips.get(position)));
    }
}

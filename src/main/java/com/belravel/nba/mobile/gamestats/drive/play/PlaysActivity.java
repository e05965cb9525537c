/*
 * Loads the plays of one drive by its id, keeps the Play nodes in a list guarded by a lock, and
 * shows each play as a row with its description, time and down. loadWithNode fills the list and
 * the title, and populate copies them into the adapter and the view. Only rows with a VideoUrl are
 * enabled, and tapping one opens the video player with the play's description as its title.
 */
package com.belravel.nba.mobile.gamestats.drive.play;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * The plays of one drive (LOADING_PATH_GAMESTATS_DRIVE_PLAYS + drive id):
 * {@code <Drive Title="BUF - 1ST QUARTER"><Play Time="15:00" Down="1st & 10 at BUF 25"
 * Description="J.Allen pass to K.Coleman for 12 yards" VideoUrl="https://..."/>...</Drive>}.
 * Tapping a play that has a video plays it.
 */
public class PlaysActivity extends ListLoadingActivity<Node> {
    public static final String EXTRA_DRIVE_ID = "plays activity extra drive id";
    /** The analytics page that opened this one. */
    public static final String EXTRA_REFERRER = "plays activity extra referrer";

    private String driveId;
    private String title = "PLAYS";
    private final ArrayList<Node> plays = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra becomes "", so getLoadingId and the analytics minor string never return
        // null; it is set before super.onCreate so it is ready for anything the superclass asks
        // for during creation.
        driveId = getIntent().getStringExtra(EXTRA_DRIVE_ID);
        if (driveId == null) driveId = "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_DRIVE_PLAYS;
    }

    @Override
    protected String getLoadingId() {
        return driveId;
    }

    @Override
    protected void loadWithNode(Node node) {
        // When the feed gives no Title, the title keeps its previous value, which starts as
        // "PLAYS".
        if (node.hasAttributeWithName("Title")) title = node.getAttributeWithName("Title");
        // Clearing before adding replaces the plays on each load instead of appending to them; the
        // lock keeps populate from copying a half-replaced list.
        synchronized (plays) {
            plays.clear();
            plays.addAll(node.getChildrenWithName("Play"));
        }
    }

    @Override
    protected void populate() {
        setTitle(title);
        synchronized (plays) {
            // The adapter gets a new list, so later loads that change plays don't change the list
            // it is showing.
            listAdapter.setItems(new ArrayList<>(plays));
        }
        list.invalidateViews();
    }

    @Override
    protected ArrayListAdapter<Node> getAdapter() {
        return new ArrayListAdapter<Node>(this) {
            @Override
            protected View getView(View view, Node play, int position) {
                if (view == null) view = inflate.inflate(R.layout.table_item_row, null);
                format.formatTextView(view, R.id.table_item_title, play.getAttributeWithName("Description"));
                format.formatTextView(view, R.id.table_item_description,
                        play.getAttributeWithName("Time") + "  " + play.getAttributeWithName("Down"));
                format.setViewVisibility(view, R.id.table_item_icon, View.GONE);
                return view;
            }

            @Override
            public boolean isEnabled(Node play) {
                // Only plays with a video can be tapped; onItemClick checks again and also skips a
                // null item.
                return !TextUtils.isEmpty(play.getAttributeWithName("VideoUrl"));
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Node play = listAdapter.itemAtIndex(position);
        if (play == null || TextUtils.isEmpty(play.getAttributeWithName("VideoUrl"))) return;
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.EXTRA_URL, play.getAttributeWithName("VideoUrl"));
        intent.putExtra(VideoPlayerActivity.EXTRA_TITLE, play.getAttributeWithName("Description"));
        startActivity(intent);
    }

    @Override
    public String getAnalyticsMajorString() {
        return "DRIVE_PLAYS";
    }

    @Override
    public String getAnalyticsMinorString() {
        return driveId;
    }
}

/*
 * Loads the plays feed for the game id stored in the arguments and turns it into list rows.
 * RxLoadingFragment takes the feed's path and id from getLoadingPathObservable and
 * getLoadingIdObservable, parses the feed into the class that getClazz names, and passes the
 * result to onDataAvailable. That method flattens each Plays group into PlayRows for the adapter
 * and gives the adapter this fragment as its image cache listener. onImageRetreived then puts each
 * headshot into the visible row tagged with its play's description.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

import rx.Observable;

/**
 * A game's play-by-play tab: every play of the plays feed (see PlaysData) in game order, with the
 * players' headshots, or a single "No plays" row.
 */
public class PlayByPlayFragment extends RxLoadingFragment<PlaysData> implements ImageCache.ImageCacheListener {
    private static final String ARG_GAME_ID = "play by play fragment game id";

    private ListView list;
    private PlayListAdapter adapter;

    public static Fragment newInstance(String gameId) {
        return withGameId(new PlayByPlayFragment(), gameId);
    }

    /**
     * Subclasses such as MLSPlayByPlayFragment use this too, so every variant stores its game id
     * under the same key; a null id is stored as empty.
     */
    protected static Fragment withGameId(PlayByPlayFragment fragment, String gameId) {
        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, gameId == null ? "" : gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_by_play_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = view.findViewById(R.id.play_by_play_fragment_list);
        // The adapter is created before super.onViewCreated because onDataAvailable uses it
        // without a null check.
        adapter = new PlayListAdapter(view.getContext());
        list.setAdapter(adapter);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDataAvailable(PlaysData data) {
        ArrayList<PlayRow> rows = new ArrayList<>();
        if (data != null) {
            // The teams and the image listener are set only when there is data; with null data the
            // adapter gets only the placeholder row.
            adapter.setTeams(data.homeTeam, data.awayTeam);
            adapter.setCacheListener(this, handler);
            for (Plays plays : data) {
                for (Play play : plays) {
                    // Neutral plays use the one-argument row, which has no side; every other play
                    // passes true when it is a home play and false when it is an away play.
                    rows.add(play.type == Play.PlayType.NEUTRAL ? new PlayRow(play)
                            : new PlayRow(play, play.type == Play.PlayType.HOME));
                }
            }
        }
        // A null feed or a feed with no plays still produces exactly one NoPlay row, so the list
        // always shows something.
        if (rows.isEmpty()) rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        adapter.setItems(rows);
    }

    /** Puts a headshot into the row of its play, when that row is on screen. */
    @Override
    public void onImageRetreived(String url, Bitmap image, Object tag) {
        if (list == null || image == null || !(tag instanceof Play)) return;
        Play play = (Play) tag;
        // Rows are found by the play's description, which the list uses as the row's view tag.
        View row = list.findViewWithTag(play.description);
        // Home rows keep their headshot in a different view id from away and neutral rows, so the
        // play type picks the target.
        format.formatImageView(row, play.type == Play.PlayType.HOME ? R.id.pbp_home_list_item_headshot_thumb
                : R.id.pbp_list_item_headshot_thumb, image, true);
    }

    @Override
    protected Class<PlaysData> getClazz() {
        return PlaysData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(() -> getString(R.string.LOADING_PATH_GAMESTATS_PLAYS));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(() -> getArguments().getString(ARG_GAME_ID, ""));
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gt_pbp;
    }

    @Override
    public String getAnalyticsMinorString() {
        // Sends the game id to analytics; returns null when the fragment has no arguments.
        return getArguments() == null ? null : getArguments().getString(ARG_GAME_ID);
    }
}

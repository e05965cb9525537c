package com.belravel.nba.mobile.gamestats.plays.list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nfl.bills.R;

/**
 * Rows of plays: time, team and description, with the player's headshot beside it. Home plays
 * are laid out mirrored, with the headshot on the right. Each row's tag is its play's
 * description; a headshot not cached yet is fetched, and the cache listener gets the play back as
 * the tag, to find the row and put the image in it.
 */
public class PlayListAdapter extends ArrayListAdapter<PlayRow> {
    private PlaysData.Team homeTeam;
    private PlaysData.Team awayTeam;
    private ImageCache.ImageCacheListener cacheListener;
    private Handler handler;

    public PlayListAdapter(Context context) {
        super(context);
    }

    public void setTeams(PlaysData.Team homeTeam, PlaysData.Team awayTeam) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
    }

    /** The listener that hears of headshots fetched for rows, through the handler. */
    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        this.cacheListener = listener;
        this.handler = handler;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(PlayRow row) {
        return row != null && row.type == PlayRow.PlayRowType.Home ? 1 : 0;
    }

    @Override
    public boolean isEnabled(PlayRow row) {
        return false;
    }

    @Override
    protected View getView(View convertView, PlayRow row, int position) {
        boolean home = getItemViewType(row) == 1;
        View view = convertView != null ? convertView
                : inflate.inflate(home ? R.layout.play_by_play_home_row : R.layout.play_by_play_row, null);
        int thumbId = home ? R.id.pbp_home_list_item_headshot_thumb : R.id.pbp_list_item_headshot_thumb;

        if (row == null || row.play == null) {
            view.setTag(null);
            format.formatTextView(view, R.id.pbp_list_item_time, "");
            format.formatTextView(view, R.id.pbp_list_item_team, "");
            format.formatTextView(view, R.id.pbp_list_item_description, context.getString(R.string.play_by_play_no_plays));
            format.setViewVisibility(view, thumbId, View.GONE);
            return view;
        }

        view.setTag(row.play.description);
        format.formatTextView(view, R.id.pbp_list_item_time, row.play.time);
        PlaysData.Team team = row.type == PlayRow.PlayRowType.Home ? homeTeam
                : row.type == PlayRow.PlayRowType.Away ? awayTeam : null;
        format.formatTextView(view, R.id.pbp_list_item_team, team == null ? "" : team.triCode);
        format.formatTextView(view, R.id.pbp_list_item_description, row.play.description);

        String url = row.play.thumb_url;
        if (TextUtils.isEmpty(url)) {
            format.setViewVisibility(view, thumbId, View.GONE);
        } else {
            format.setViewVisibility(view, thumbId, View.VISIBLE);
            format.formatImageView(view, thumbId, ThumbnailCache.cachedImageForUrl(url));
            if (!ThumbnailCache.containsImageForUrl(url)) {
                ThumbnailCache.retreiveImage(handler, url, cacheListener, row.play);
            }
        }
        return view;
    }
}

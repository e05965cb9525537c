package com.belravel.nba.mobile.schedule.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

/**
 * The schedule's team list: each row shows a team's name and logo and is tagged with the team's
 * id. A logo not yet cached is hidden and fetched; the listener gets it with the Team, to find
 * the row by its tag.
 */
public class TeamListAdapter extends ArrayListAdapter<TeamRow> {
    private final Handler handler;
    private final ImageCache.ImageCacheListener listener;

    public TeamListAdapter(Context context, Handler handler, ImageCache.ImageCacheListener listener) {
        super(context);
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    protected View getView(View view, TeamRow row, int position) {
        if (view == null) view = inflate.inflate(R.layout.team_list_item, null);
        view.setTag(row.team.id);
        format.formatTextView(view, R.id.schedule_team_row_name, row.team.full_name);
        String logoUrl = LogoFactory.logoUrl(row.team.triCode, LogoFactory.BackgroundType.LIGHT);
        if (ThumbnailCache.containsImageForUrl(logoUrl)) {
            Bitmap logo = ThumbnailCache.cachedImageForUrl(logoUrl);
            format.formatImageView(view, R.id.schedule_team_row_logo, logo);
            format.setViewVisibility(view, R.id.schedule_team_row_logo, View.VISIBLE);
        } else {
            format.setViewVisibility(view, R.id.schedule_team_row_logo, View.INVISIBLE);
            ThumbnailCache.retreiveImage(handler, logoUrl, listener, row.team);
        }
        return view;
    }
}

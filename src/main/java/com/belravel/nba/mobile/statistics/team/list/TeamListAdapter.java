/*
 * Binds TeamRow items to list rows that show a team name and logo. Every bound row is tagged with
 * its Team, and click handlers and image callbacks use that tag to find rows. A logo already in
 * ThumbnailCache is shown at once; otherwise it is hidden and fetched. The result goes to the
 * listener given to the constructor, or to an internal listener when that is null.
 */
package com.belravel.nba.mobile.statistics.team.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

public class TeamListAdapter extends ArrayListAdapter<TeamRow> {
    private ImageCache.ImageCacheListener listener;
    private Handler handler;

    /**
     * listener may be null, which selects the internal per-row image callback in getView.
     */
    public TeamListAdapter(Context context, Handler handler, ImageCache.ImageCacheListener listener) {
        super(context);
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    protected View getView( View view, TeamRow teamRow, int i ) {

        // A recycled view is reused, and a new row is inflated only when none is supplied.
        if(view == null)
            view = inflate.inflate( R.layout.team_list_item, null );
        // The tag is set on every bind, so a recycled view always carries the team it now shows.
        view.setTag(teamRow.team);

        format.formatTextView( view, R.id.schedule_team_row_name, teamRow.team.fullName);

		// The logo URL is built from the team's tri-code for a light background; Big East builds
		// use the team's own logoUrl instead.
		String logoUrl = LogoFactory.logoUrl(teamRow.team.triCode, LogoFactory.BackgroundType.LIGHT);
		if (Config.isBigEastApp()) {
			logoUrl = teamRow.team.logoUrl;
		}
		final ImageView imageView = (ImageView) view.findViewById(R.id.schedule_team_row_logo);
		final View rowView = view;
		// Captured so a late image callback can check whether the row still shows this team.
		final Object boundTeam = teamRow.team;

        if (ThumbnailCache.containsImageForUrl(logoUrl)) {
            Bitmap bmp = ThumbnailCache.cachedImageForUrl(logoUrl);
            format.formatImageView(view, R.id.schedule_team_row_logo, bmp);
            format.setViewVisibility(view, R.id.schedule_team_row_logo, View.VISIBLE);
        } else {
			// Hidden so a recycled row does not show the previous team's logo while the new one
			// loads.
			format.setViewVisibility(view, R.id.schedule_team_row_logo,
					View.INVISIBLE);
            if (listener != null)
                ThumbnailCache.retreiveImage(handler, logoUrl, listener, teamRow.team);
            else
                ThumbnailCache.retreiveImage(handler, logoUrl, new ImageCache.ImageCacheListener() {
                    @Override
                    public void onImageRetreived(String url, Bitmap bmp, Object referencingObject) {
                        // The identity check skips a bitmap that arrives after the view has been
                        // rebound to a different team.
                        if (referencingObject instanceof ImageView && rowView.getTag() == boundTeam) {
                            ImageView iv = (ImageView) referencingObject;
                            format.formatImageView(iv, bmp);
							iv.setVisibility(View.VISIBLE);
                        }
                    }
                }, imageView);

        }
        
        return view;
    }
}

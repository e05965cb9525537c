package com.belravel.nba.mobile.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

/** Opens media items: yc:// items through the resolver, videos in the player, the rest as web pages. */
public final class MediaActivity {
    /** Whether videos play in the test player. */
    public static boolean MP_VIDEO = false;

    private MediaActivity() {
    }

    /** Opens the item; analyticsResource names it to analytics (may be null). */
    public static void playMediaItem(Activity activity, MediaItem item, String analyticsResource) {
        if (item.subtype == MediaItem.Subtype.YCURL) {
            YCUrlResolver.get().resolveUrl(item.url, activity);
            return;
        }
        Intent intent;
        if (item.type == MediaItem.Type.VIDEO) {
            intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putExtra(VideoPlayerActivity.EXTRA_URL, item.url);
            intent.putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MAJOR, analyticsResource);
            intent.putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MINOR, item.id);
        } else {
            intent = new Intent(activity, WebActivity.class);
            intent.putExtra(WebActivity.EXTRA_URL, item.url);
            intent.putExtra(WebActivity.EXTRA_TITLE, item.title);
            intent.putExtra(WebActivity.EXTRA_ANALYTICS_MAJOR, analyticsResource);
        }
        activity.startActivity(intent);
    }

    /** What a user off the exclusive carrier is told. */
    public static String getCarrierMessage(Context context) {
        return context.getString(R.string.exclusive_carrier_message);
    }
}

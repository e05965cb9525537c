package com.belravel.nba.mobile.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.media.audio.AudioActivity;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A list of media, newest first, from the feed at EXTRA_PATH under the base URL:
 * {@code <Media><MediaItem .../>...</Media>} (see MediaItem). Tapping an item plays it; the
 * other screens open media items through playMediaItem too.
 */
public class MediaActivity extends ListLoadingActivity<MediaItem> {
    public static final String EXTRA_PATH = "Media Activity extra path";

    private String path;
    private final ArrayList<MediaItem> items = new ArrayList<>();

    /** Whether videos play in the test player. */
    public static boolean MP_VIDEO = false;

    /**
     * Opens a media item in the screen that plays its type: a yc:// item through the app's
     * resolver, videos in the video player, podcasts in AudioActivity, galleries in
     * PhotoThumbsActivity and stories in the web screen. The play is recorded under analyticsMajor
     * (or the item's type), the name of the page it was picked on.
     */
    public static void playMediaItem(Context context, MediaItem item, String analyticsMajor) {
        AnalyticsManager.registerEvent(TextUtils.isEmpty(analyticsMajor) ? item.type.name() : analyticsMajor, item.id, "PLAY");
        if (item.subtype == MediaItem.Subtype.YCURL) {
            YCUrlResolver.get().resolveUrl(item.url, context);
            return;
        }
        Intent intent = getIntentToPlayMediaItem(context, item, analyticsMajor);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The screen that plays the item, not started; a YCURL item's is its link's screen. */
    public static Intent getIntentToPlayMediaItem(Context context, MediaItem item, String analyticsMajor) {
        if (item.subtype == MediaItem.Subtype.YCURL) {
            return YCUrlResolver.get().resolveUrl(item.url, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
        }
        switch (item.type) {
            case VIDEO:
                return new Intent(context, VideoPlayerActivity.class)
                        .putExtra(VideoPlayerActivity.EXTRA_URL, item.url)
                        .putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MAJOR, analyticsMajor)
                        .putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MINOR, item.id);
            case AUDIO:
                MediaIconFactory.init(context);
                return new Intent(context, AudioActivity.class)
                        .putExtra(AudioActivity.EXTRA_ITEM, new SerializableMediaItem(item))
                        .putExtra(AudioActivity.EXTRA_SOCIAL_DATA, item.social)
                        .putExtra(AudioActivity.EXTRA_ANALYTICS_RES_MAJOR, analyticsMajor);
            case PHOTOS:
                return new Intent(context, PhotoThumbsActivity.class)
                        .putExtra(PhotoThumbsActivity.EXTRA_GALLERY_ID, item.id)
                        .putExtra(PhotoThumbsActivity.EXTRA_NAME, item.title)
                        .putExtra(PhotoThumbsActivity.EXTRA_GALLERY_TYPE, PhotoThumbsActivity.GalleryType.MEDIA.toString());
            default:
                return new Intent(context, WebActivity.class)
                        .putExtra(WebActivity.EXTRA_URL, item.url)
                        .putExtra(WebActivity.EXTRA_TITLE, item.title)
                        .putExtra(WebActivity.EXTRA_ANALYTICS_MAJOR, analyticsMajor)
                        .putExtra(WebActivity.EXTRA_ANALYTICS_MINOR, item.id);
        }
    }

    /** Why an exclusive item won't play: it is for the exclusive carrier's customers. */
    public static String getCarrierMessage(Context context) {
        return context.getString(R.string.exclusive_content_message,
                CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which builds the feed's URL.
        path = getIntent().getStringExtra(EXTRA_PATH);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle("MEDIA");
    }

    @Override
    protected String getLoadingUrl() {
        return com.belravel.common.android.util.config.BaseConfig.getBaseUrl() + (path == null ? "" : path);
    }

    @Override
    protected void loadWithNode(Node node) {
        ArrayList<MediaItem> parsed = new ArrayList<>();
        for (Node item : node.getChildrenWithName("MediaItem")) parsed.add(new MediaItem(item));
        Collections.sort(parsed);
        synchronized (items) {
            items.clear();
            items.addAll(parsed);
        }
    }

    @Override
    protected void populate() {
        synchronized (items) {
            listAdapter.setItems(new ArrayList<>(items));
        }
        list.invalidateViews();
    }

    @Override
    protected ArrayListAdapter<MediaItem> getAdapter() {
        return new ArrayListAdapter<MediaItem>(this) {
            @Override
            protected View getView(View convertView, MediaItem item, int position) {
                View v = convertView != null ? convertView : inflate.inflate(R.layout.media_list_item, null);
                format.formatTextView(v, R.id.media_list_item_title, item.title);
                format.formatTextView(v, R.id.media_list_item_date, item.date_string);
                return v;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaItem item = listAdapter.itemAtIndex(position);
        if (item != null) playMediaItem(this, item, getString(getAnalyticsMajorResource()));
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_media;
    }
}

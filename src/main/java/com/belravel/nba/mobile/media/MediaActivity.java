package com.belravel.nba.mobile.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A list of media, newest first, from the feed at EXTRA_PATH under the base URL:
 * {@code <Media><MediaItem .../>...</Media>} (see MediaItem). Tapping an item plays it.
 */
public class MediaActivity extends ListLoadingActivity<MediaItem> {
    public static final String EXTRA_PATH = "Media Activity extra path";

    private String path;
    private final ArrayList<MediaItem> items = new ArrayList<>();

    /**
     * Opens a media item: its URL through the app's resolver (a yc:// link opens its screen, a
     * web link the browser). The play is recorded under analyticsMajor (or the item's type).
     */
    public static void playMediaItem(Activity activity, MediaItem item, String analyticsMajor) {
        AnalyticsManager.registerEvent(TextUtils.isEmpty(analyticsMajor) ? item.type.name() : analyticsMajor, item.id, "PLAY");
        if (TextUtils.isEmpty(item.url)
                || YCUrlResolver.get().resolveUrl(item.url, activity, URLResolver.LaunchType.PUSH_TOP) == null) {
            Popup.popup(activity, item.title, "This media can't be played.");
        }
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
        if (item != null) playMediaItem(this, item, null);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_media;
    }

    /** Whether videos play in the media-player based player (VideoTestPlayerActivity). */
    public static boolean MP_VIDEO = false;
}

package com.belravel.nba.mobile.media.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * Shows media rows: a heading for each group, then its items with their image, title and
 * description. Each item row is tagged with its item's id; an image not yet cached is fetched for
 * the cache listener, with the item as the tag, and set there on the row that has the id.
 */
public class MediaListAdapter extends ArrayListAdapter<MediaRow> {
    private ImageCache.ImageCacheListener cacheListener;
    private Handler handler;

    public MediaListAdapter(Context context, ArrayList<MediaRow> rows) {
        super(context, rows);
    }

    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        this.cacheListener = listener;
        this.handler = handler;
    }

    @Override
    protected View getView(View convertView, MediaRow row, int position) {
        if (row.type == MediaRow.Type.HEADER) {
            View view = convertView != null ? convertView : inflate.inflate(R.layout.header_in_page, null);
            format.formatTextView(view, R.id.header_in_page_text, row.group.title);
            return view;
        }
        View view = convertView != null ? convertView
                : inflate.inflate(row.isLarge() ? R.layout.media_item_row_large : R.layout.media_item_row, null);
        view.setTag(row.item.id);
        format.formatTextView(view, R.id.media_item_title, row.item.title);
        format.formatTextView(view, R.id.media_item_description, row.item.description);
        ImageView image = view.findViewById(R.id.media_item_image);
        image.setScaleType(row.topCrop ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.CENTER_CROP);
        String url = row.isLarge() && !row.item.featureImageUrl.isEmpty() ? row.item.featureImageUrl : row.item.thumbUrl;
        if (ImageCache.containsImageForUrl(url)) {
            format.formatImageView(image, ImageCache.cachedImageForUrl(url));
        } else {
            image.setImageBitmap(null);
            ImageCache.retreiveImage(handler, url, cacheListener, row.item);
        }
        return view;
    }

    @Override
    public boolean isEnabled(MediaRow row) {
        return row.type != MediaRow.Type.HEADER;
    }

    @Override
    public int getItemViewType(MediaRow row) {
        return row.type == MediaRow.Type.HEADER ? 0 : row.isLarge() ? 2 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}

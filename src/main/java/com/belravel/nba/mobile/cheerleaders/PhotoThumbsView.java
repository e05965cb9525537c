/*
 * Lays thumbnails out as a vertical stack of horizontal rows, each weighted for thumbsPerRow equal
 * cells, with every cell made by the adapter. Images come from ThumbnailCache, either at once when
 * cached or later through a fetch that is handed a main-thread handler. The adapter must be set
 * before setThumbUrls; the listener is read only when a tap happens, so it can be set at any time.
 */
package com.belravel.nba.mobile.cheerleaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.util.ThumbnailCache;

import java.util.ArrayList;

/**
 * A grid of photo thumbnails, a given number per row. Its adapter makes each cell (the cell, the
 * part that takes taps, the image and a spinner shown until the image arrives); its listener
 * hears which thumbnail was tapped.
 */
public class PhotoThumbsView extends LinearLayout {

    public interface PhotoThumbsListener {
        void clickedThumbForIndex(int index);
    }

    public interface PhotoThumbsViewAdapter {
        PhotoThumbViewWrapper viewForIndex(int index, View viewToReuse);

        int thumbsPerRow();
    }

    /** The views of one cell. */
    public static class PhotoThumbViewWrapper {
        public View view;
        public View buttonView;
        public ImageView photoView;
        public View spinnerView;
    }

    private PhotoThumbsViewAdapter adapter;
    private PhotoThumbsListener listener;
    /**
     * Handed to every thumbnail fetch started by setThumbUrls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PhotoThumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPhotoThumbsAdapter(PhotoThumbsViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPhotoThumbsListener(PhotoThumbsListener listener) {
        this.listener = listener;
    }

    /** Shows these thumbnails in place of those shown before. */
    public void setThumbUrls(ArrayList<String> urls) {
        removeAllViews();
        // At least one per row, so a zero or negative count cannot break the i % perRow test.
        int perRow = Math.max(1, adapter.thumbsPerRow());
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Starts a row every perRow cells: 7 urls at 3 per row give rows of 3, 3 and 1. The
            // weight sum of 3 keeps the lone last cell at a third of the width instead of
            // stretching it.
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(perRow);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Passes no view to reuse, since removeAllViews dropped the old cells.
            final PhotoThumbViewWrapper cell = adapter.viewForIndex(i, null);
            row.addView(cell.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // A final copy of i, so each click lambda reports its own cell's index.
            final int index = i;
            cell.buttonView.setOnClickListener(v -> {
                if (listener != null) listener.clickedThumbForIndex(index);
            });
            String url = urls.get(i);
            if (ThumbnailCache.containsImageForUrl(url)) {
                show(cell, ThumbnailCache.cachedImageForUrl(url));
            } else {
                // The spinner shows until show hides it; cells without a spinner skip this.
                if (cell.spinnerView != null) cell.spinnerView.setVisibility(VISIBLE);
                ThumbnailCache.retreiveImage(handler, url, (u, image, tag) -> show(cell, image), null);
            }
        }
    }

    /**
     * Hides the spinner even when the image is null, leaving that cell's photo empty.
     */
    private static void show(PhotoThumbViewWrapper cell, Bitmap image) {
        if (cell.spinnerView != null) cell.spinnerView.setVisibility(GONE);
        if (image != null) cell.photoView.setImageBitmap(image);
    }
}

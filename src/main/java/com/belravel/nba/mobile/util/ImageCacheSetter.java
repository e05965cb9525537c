package com.belravel.nba.mobile.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belravel.common.android.util.ImageCache;

/**
 * Puts a fetched image into an ImageView; a failed fetch (a null image) leaves the view as it is.
 * Hand it a handler on the UI thread when fetching.
 */
public class ImageCacheSetter implements ImageCache.ImageCacheListener {
    private final ImageView view;

    public ImageCacheSetter(ImageView view) {
        this.view = view;
    }

    @Override
    public void onImageRetreived(String url, Bitmap image, Object tag) {
        ImageView target = view != null ? view : tag instanceof ImageView ? (ImageView) tag : null;
        if (image != null && target != null) target.setImageBitmap(image);
    }

    /** A setter for the ImageView passed as the fetch's tag. */
    public ImageCacheSetter() {
        this(null);
    }
}

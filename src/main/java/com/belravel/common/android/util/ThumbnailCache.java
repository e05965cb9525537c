package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * The cache of small images (logos, headshots, thumbnails): the same fetching and listener rules
 * as ImageCache, but a store of its own, so clearing the shared image cache keeps them.
 */
public class ThumbnailCache extends ImageCache {
    private static final ThumbnailCache THUMBNAILS = new ThumbnailCache();

    protected ThumbnailCache() {
    }

    public static boolean containsImageForUrl(String url) {
        return THUMBNAILS.contains(url);
    }

    public static Bitmap cachedImageForUrl(String url) {
        return THUMBNAILS.cached(url);
    }

    /** The listener may be null: the image is then only cached. */
    public static void retreiveImage(Handler handler, String url, ImageCacheListener listener, Object tag) {
        THUMBNAILS.retrieve(handler, url, listener, tag);
    }
}

package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cache of full-size images the user may save (wallpapers, calendar photos). Like ImageCache
 * it fetches on a background thread and hands the decoded image (null on failure) to a listener
 * through the given handler, but it keeps each image's downloaded bytes, so a saved file holds
 * them exactly as they came.
 */
public final class WallpaperCache {
    private static final LruCache<String, byte[]> BYTES = new LruCache<String, byte[]>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };
    private static final ExecutorService DOWNLOADER = Executors.newSingleThreadExecutor();

    private WallpaperCache() {
    }

    public static void retreiveImage(final Handler handler, final String url,
                                     final ImageCache.ImageCacheListener listener, final Object tag) {
        DOWNLOADER.execute(() -> {
            byte[] data = cachedBytesForUrl(url);
            if (data == null && url != null && !url.isEmpty()) {
                Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null,
                        null, null, false, true, false);
                if (c.successfulResponse() && c.data != null) data = c.data;
            }
            final Bitmap image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (image != null) BYTES.put(url, data);
            if (listener == null) return;
            if (handler != null) handler.post(() -> listener.onImageRetreived(url, image, tag));
            else listener.onImageRetreived(url, image, tag);
        });
    }

    /** The bytes of the image at the URL; null when the URL is not cached. */
    public static byte[] cachedBytesForUrl(String url) {
        return url == null ? null : BYTES.get(url);
    }
}

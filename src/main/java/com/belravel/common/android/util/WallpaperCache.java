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
 * Full-size images to save on the device (wallpapers, exclusive images): fetched on a background
 * thread and kept as the bytes the server sent, so a saved file is the original. The listener
 * gets the decoded image through the handler (or on the fetching thread when there is none), null
 * when the fetch failed.
 */
public final class WallpaperCache {
    private static final LruCache<String, byte[]> bytes = new LruCache<String, byte[]>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WallpaperCache() {
    }

    public static void retreiveImage(final Handler handler, final String url, final ImageCache.ImageCacheListener listener,
                                     final Object tag) {
        executor.execute(() -> {
            byte[] data = url == null ? null : bytes.get(url);
            if (data == null && url != null && !url.isEmpty()) {
                Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null,
                        null, false, true, false);
                if (c.successfulResponse()) data = c.data;
            }
            Bitmap image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (image != null) bytes.put(url, data);
            final Bitmap result = image;
            if (listener == null) return;
            if (handler != null) handler.post(() -> listener.onImageRetreived(url, result, tag));
            else listener.onImageRetreived(url, result, tag);
        });
    }

    /** The bytes of an image fetched before; null when it is not (or no longer) cached. */
    public static byte[] cachedBytesForUrl(String url) {
        return url == null ? null : bytes.get(url);
    }
}

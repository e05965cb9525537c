package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.config.BaseConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared image cache: images are fetched over HTTP on a background thread, kept in memory by
 * URL, and handed to a listener through the given handler (or on the fetching thread when there
 * is none). A failed fetch hands over a null image.
 */
public class ImageCache {
    public interface ImageCacheListener {
        void onImageRetreived(String url, Bitmap image, Object tag);
    }

    private static final ImageCache IMAGES = new ImageCache();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    protected ImageCache() {
    }

    public static boolean containsImageForUrl(String url) {
        return IMAGES.contains(url);
    }

    public static Bitmap cachedImageForUrl(String url) {
        return IMAGES.cached(url);
    }

    public static void retreiveImage(Handler handler, String url, ImageCacheListener listener, Object tag) {
        IMAGES.retrieve(handler, url, listener, tag);
    }

    public static void clearCache() {
        IMAGES.clear();
    }

    protected boolean contains(String url) {
        return url != null && cache.get(url) != null;
    }

    protected Bitmap cached(String url) {
        return url == null ? null : cache.get(url);
    }

    protected void clear() {
        cache.evictAll();
    }

    protected void retrieve(final Handler handler, final String url, final ImageCacheListener listener, final Object tag) {
        executor.execute(() -> {
            Bitmap image = cached(url);
            if (image == null && url != null && url.length() > 0) {
                Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null,
                        null, null, false, true, false);
                if (connection.successfulResponse()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(connection.data, 0, connection.data.length, options);
                    int max = getMaxImageSize(0);
                    options.inSampleSize = 1;
                    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) options.inSampleSize *= 2;
                    options.inJustDecodeBounds = false;
                    image = BitmapFactory.decodeByteArray(connection.data, 0, connection.data.length, options);
                    if (image != null) cache.put(url, image);
                }
            }
            final Bitmap result = image;
            if (listener == null) return;
            if (handler != null) handler.post(() -> listener.onImageRetreived(url, result, tag));
            else listener.onImageRetreived(url, result, tag);
        });
    }

    /**
     * The longest side, in pixels, worth decoding an image at: the display's longer side (1024
     * before the display is known). Larger images are sampled down to it. The argument is the
     * kind of image, of which there is one, 0.
     */
    public static int getMaxImageSize(int kind) {
        int longest = Math.max(BaseConfig.DISPLAY_WIDTH, BaseConfig.DISPLAY_HEIGHT);
        return longest > 0 ? longest : 1024;
    }
}

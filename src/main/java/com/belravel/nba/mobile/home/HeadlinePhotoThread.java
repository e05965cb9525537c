package com.belravel.nba.mobile.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;

/**
 * Rotates the home headline's photos: every HomeActivity.HEADLINE_PHOTOS_ROTATION_INTERVAL it
 * puts the next photo of the headline photos config (config "headline_photos") into the front
 * group, and its blurred copy into the back group. Scrolling the headline fades the front photo
 * out over the first page (updateBlur); showBlurredOnly keeps only the blurred one. Interrupt it
 * to stop.
 */
public class HeadlinePhotoThread extends Thread {
    private final Activity activity;
    private final RelativeLayout front;
    private final RelativeLayout back;
    private final ImageCache.ImageCacheListener listener;
    private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
    private volatile boolean blurredOnly;

    public HeadlinePhotoThread(Activity activity, RelativeLayout front, RelativeLayout back, ImageCache.ImageCacheListener listener) {
        this.activity = activity;
        this.front = front;
        this.back = back;
        this.listener = listener;
    }

    @Override
    public void run() {
        HeadlinePhotoData photos = new HeadlinePhotoData(ConfigLoader.retrieveConfig("headline_photos"));
        if (photos.isEmpty()) return;
        int next = 0;
        try {
            while (!isInterrupted()) {
                final HeadlinePhotoData.Photo photo = photos.get(next++ % photos.size());
                main.post(() -> show(photo));
                Thread.sleep(HomeActivity.HEADLINE_PHOTOS_ROTATION_INTERVAL);
            }
        } catch (InterruptedException e) {
            DLog.v("HEADLINE", "Headline photos stopped");
        }
    }

    private void show(HeadlinePhotoData.Photo photo) {
        if (activity.isFinishing() || front == null || back == null) return;
        ImageCache.retreiveImage(main, photo.url, listener, imageIn(front));
        ImageCache.retreiveImage(main, photo.blurredUrl, listener, imageIn(back));
    }

    private ImageView imageIn(ViewGroup group) {
        if (group.getChildCount() > 0 && group.getChildAt(0) instanceof ImageView) return (ImageView) group.getChildAt(0);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        group.addView(image, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    /** Fades the sharp photo out as the headline scrolls over its first page (x in pixels). */
    public void updateBlur(final int x) {
        if (front == null) return;
        main.post(() -> {
            if (blurredOnly) return;
            int width = Math.max(1, front.getWidth() > 0 ? front.getWidth() : activity.getResources().getDisplayMetrics().widthPixels);
            front.setAlpha(Math.max(0f, 1f - (float) x / width));
        });
    }

    /** Shows only the blurred photo (behind a live game or an alert), or both again. */
    public void showBlurredOnly(final boolean only) {
        blurredOnly = only;
        if (front == null) return;
        main.post(() -> front.setVisibility(only ? View.INVISIBLE : View.VISIBLE));
    }
}

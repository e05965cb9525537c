/*
 * Reads the photo list, title and start index from the intent, and places one ImageView per photo
 * inside a horizontal flinger. Whenever the shown photo changes, it rewrites the caption and
 * fetches the images of that photo and its neighbours. photos is read before super.onCreate, and
 * frame is only used after it, because populateViews both needs the list and assigns frame.
 */
package com.belravel.nba.mobile.media.photos.slideshow;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.ui.flinger.FlingerListener;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * Shows a gallery's photos one at a time, full width, from the one at the start index; a swipe
 * shows the next or previous one. Under the photo are its place ("3 of 12") and its caption.
 * Photos are fetched when they come within one of the one shown.
 */
public class PhotoSlideshowActivity extends YinzMenuActivity implements FlingerListener {
    public static final String EXTRA_PHOTOS = "Photo slideshow activity extra photos";
    public static final String EXTRA_TITLE = "photo slideshow activity extra title";
    public static final String EXTRA_START_INDEX = "phto slidehow activity extra start index";
    public static final String EXTRA_GALLERY_ID = "photo slideshow activity extra gallery id";
    public static final String EXTRA_PLAYER_ID = "photo slideshow activity extra player id";

    private ArrayList<SlideshowPhoto> photos;
    private HorizontalFlingerLayout frame;
    private TextView caption;
    private final ArrayList<ImageView> images = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra becomes an empty list, so the size checks here and in populateViews
        // still work.
        photos = (ArrayList<SlideshowPhoto>) getIntent().getSerializableExtra(EXTRA_PHOTOS);
        if (photos == null) photos = new ArrayList<>();
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);
        super.onCreate(savedInstanceState);
        // Clamps the start to 0..size-1. With 12 photos, index 15 gives 11. With none, min gives
        // -1 and max lifts it to 0.
        int start = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_START_INDEX, 0), photos.size() - 1));
        frame.setStartIndex(start);
        // Called directly for the start photo, so its caption and images are set before any swipe.
        onSelectedChildChanged(start);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.photo_slideshow_activity);
        frame = findViewById(R.id.photo_slideshow_frame);
        caption = findViewById(R.id.photo_slideshow_caption);
        // One view per photo, in the same order, so images.get(i) always pairs with photos.get(i).
        for (int i = 0; i < photos.size(); i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            images.add(image);
            frame.addView(image);
        }
        frame.setFlingerListener(this);
    }

    @Override
    public void onSelectedChildChanged(int position) {
        // Covers the empty gallery, where the clamped start of 0 has no photo.
        if (photos.isEmpty()) return;
        SlideshowPhoto photo = photos.get(position);
        // At position 2 of 12 with caption "Kickoff" this reads "3 of 12   Kickoff". An empty
        // caption leaves just "3 of 12".
        caption.setText((position + 1) + " of " + photos.size() + (photo.caption.isEmpty() ? "" : "   " + photo.caption));
        // Covers the shown photo and one on each side, clipped at the ends. Position 0 loads 0 and
        // 1, and position 11 of 12 loads 10 and 11.
        for (int i = Math.max(0, position - 1); i <= Math.min(photos.size() - 1, position + 1); i++) {
            ImageView image = images.get(i);
            // A view that already shows a drawable is not fetched again.
            if (image.getDrawable() == null) {
                ImageCache.retreiveImage(mainHandler, photos.get(i).imageUrl, new ImageCacheSetter(image), null);
            }
        }
    }

    /**
     * Taps and changes to the child count need no response here.
     */
    @Override
    public void onFlingerClicked() {
    }

    @Override
    public void onChildCountChanged(int newChildCount, int prevChildCount) {
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_photo_slideshow;
    }

    @Override
    public String getAnalyticsMinorString() {
        // The gallery id names the screen for analytics, with the player id as the fallback. When
        // neither extra is set, the result is null.
        String gallery = getIntent().getStringExtra(EXTRA_GALLERY_ID);
        return gallery != null ? gallery : getIntent().getStringExtra(EXTRA_PLAYER_ID);
    }
}

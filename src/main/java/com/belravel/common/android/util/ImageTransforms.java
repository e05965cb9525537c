package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/** Picasso transformations that fit an image to the view it goes into. */
public final class ImageTransforms {
    private ImageTransforms() {
    }

    /** Scales the image to the view's width, keeping its proportions. */
    public static Transformation fullWidth(final ImageView view) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int width = view.getWidth();
                if (width <= 0 || source.getWidth() == width) return source;
                int height = Math.max(1, source.getHeight() * width / source.getWidth());
                Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
                if (scaled != source) source.recycle();
                return scaled;
            }

            @Override
            public String key() {
                return "fullWidth" + view.getWidth();
            }
        };
    }

    /** Scales to the view's width and keeps the top part that fits the view's height. */
    public static Transformation topCrop(final ImageView view) {
        final Transformation full = fullWidth(view);
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap scaled = full.transform(source);
                int height = view.getHeight();
                if (height <= 0 || scaled.getHeight() <= height) return scaled;
                Bitmap cropped = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), height);
                if (cropped != scaled) scaled.recycle();
                return cropped;
            }

            @Override
            public String key() {
                return "topCrop" + view.getWidth() + "x" + view.getHeight();
            }
        };
    }
}

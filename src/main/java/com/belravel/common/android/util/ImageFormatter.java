package com.belravel.common.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Sizes image views to the images they show; call on the UI thread.
 */
public final class ImageFormatter {
    private ImageFormatter() {
    }

    /** Shows the image at the given width in pixels, its height kept in proportion. */
    public static void setImageWithWidth(Bitmap image, ImageView view, int widthPx, Context context) {
        if (image == null || view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && image.getWidth() > 0) {
            params.width = widthPx;
            params.height = widthPx * image.getHeight() / image.getWidth();
            view.setLayoutParams(params);
        }
        view.setImageBitmap(image);
    }

    /**
     * Scales the image to fit inside the viewport, keeping its proportions, and centres it. A
     * null image clears the view.
     */
    public static void fillInsidePortraitViewport(Bitmap image, ImageView view, Rect viewport, Context context) {
        if (view == null) return;
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        view.setMaxWidth(viewport.width());
        view.setMaxHeight(viewport.height());
        view.setImageBitmap(image);
    }

    /** Shows the image across the whole display width, its height kept in proportion. */
    public static void setFullWidthImage(Bitmap image, ImageView view, Context context) {
        setImageWithWidth(image, view, context.getResources().getDisplayMetrics().widthPixels, context);
    }

    /** Makes the drawable the view's background, stretched over the view's size. */
    public static void setFullWidthViewBackgroundDrawable(int drawableRes, View view, Context context) {
        if (view == null) return;
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}

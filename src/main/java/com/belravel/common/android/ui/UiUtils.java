/*
 * Converts density-independent sizes to pixels and reads the display's full size. The two
 * converters round to the nearest pixel but take their density from different places:
 * pixelsFromDips from the given context's resources, dpToPixels from the system resources.
 * getEntireScreenDimensions packs the display's real metrics into a HeightWidth.
 */
package com.belravel.common.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizes: dips to pixels, and the whole screen's size.
 */
public final class UiUtils {
    private UiUtils() {
    }

    public static int pixelsFromDips(int dips, Context context) {
        // Rounds to the nearest pixel, so 10 dips at density 1.5 give 15.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPixels(int dp) {
        // Needs no context; at density 2.75, 3 dp gives 8.25, which rounds to 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static HeightWidth getEntireScreenDimensions(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the whole display's size, system bars included.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new HeightWidth(metrics.heightPixels, metrics.widthPixels);
    }

    /**
     * Height comes first in the constructor, in the same order that getEntireScreenDimensions
     * passes it.
     */
    public static class HeightWidth {
        private final float heightPixels;
        private final float widthPixels;

        public HeightWidth(float heightPixels, float widthPixels) {
            this.heightPixels = heightPixels;
            this.widthPixels = widthPixels;
        }

        public float getHeightPixels() {
            return heightPixels;
        }

        public float getWidthPixels() {
            return widthPixels;
        }
    }
}

package com.belravel.common.android.util;

import android.graphics.Typeface;

/** The app's fonts; the app ships none of its own, so they are the system's. */
public final class FontService {
    private FontService() {
    }

    public static Typeface primaryRegular() {
        return Typeface.DEFAULT;
    }
}

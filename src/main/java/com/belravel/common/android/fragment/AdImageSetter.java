/*
 * Runnable that the fragment posts when an ad's image is already cached; it scales that bitmap
 * into the fragment's ad image view at the banner width.
 */
package com.belravel.common.android.fragment;

import android.graphics.Bitmap;

import com.belravel.common.android.util.ImageFormatter;

final class AdImageSetter implements Runnable {

    final YinzFragment fragment;
    final Bitmap bitmap;

    AdImageSetter(YinzFragment fragment, Bitmap newBitmap) {
        this.fragment = fragment;
        this.bitmap = newBitmap;
    }

    @Override
    public void run ()
    {
        ImageFormatter.setImageWithWidth(bitmap, fragment.adView, YinzFragment.BANNER_AD_WIDTH, fragment.mContext);
    }
}

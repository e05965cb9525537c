/*
 * Runnable that the ad image listener posts once a fetched ad bitmap arrives; it scales the bitmap
 * into the fragment's ad image view at the banner width.
 */
package com.belravel.common.android.fragment;

import android.graphics.Bitmap;

import com.belravel.common.android.util.ImageFormatter;

final class AdImageUpdater implements Runnable {
        final AdImageListener listener;
        final Bitmap bitmap;

        AdImageUpdater (AdImageListener listener, Bitmap newBitmap) {
            this.listener = listener;
            this.bitmap = newBitmap;
        }

        @Override
        public void run ()
        {
            // Skipped once onDetach has cleared the context.
            if (listener.fragment.mContext != null)
            {
                ImageFormatter.setImageWithWidth(bitmap, listener.fragment.adView, YinzFragment.BANNER_AD_WIDTH, listener.fragment.mContext);
            }
        }

}

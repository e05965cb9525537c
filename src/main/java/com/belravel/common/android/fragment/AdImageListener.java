package com.belravel.common.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.util.ImageCache;

final class AdImageListener implements ImageCache.ImageCacheListener {
        final YinzFragment fragment;

        AdImageListener(YinzFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onImageRetreived(String url, Bitmap image, Object object) {
            // The object is the one passed with the cache request; it must be an AdsData.Ad or
            // null.
            AdsData.Ad ad = (AdsData.Ad) object;

            // A null image skips the update, and the frame is hidden below.
            if (image != null) {
                fragment.postOnUiThread(new AdImageUpdater(this, image));
            }


            fragment.setViewVisibility(fragment.adFrame, image != null ? View.VISIBLE : View.GONE);

            if (image != null && ad != null)
            {
                //call this here to guarantee that the ad is showing so you don't catch a brief shown -- gone period
                fragment.onAdShown(ad);
            }

        }

}

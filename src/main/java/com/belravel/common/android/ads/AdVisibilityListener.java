package com.belravel.common.android.ads;

/**
 * Hears when a banner ad comes on screen and goes.
 */
public interface AdVisibilityListener {
    void onAdShown(AdsData.Ad ad);

    void onAdGone(AdsData.Ad ad);
}

package com.belravel.common.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;

/**
 * Handles a banner image fetch; the tag must be an AdsData.Ad or null, or the cast throws.
 */
class AdImageListener implements ImageCache.ImageCacheListener {
	final YinzSupportFragment fragment;
	
	AdImageListener(YinzSupportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageRetreived(String url, final Bitmap bitmap, Object tag)
	{
		AdsData.Ad ad = (AdsData.Ad)tag;
		if (bitmap != null)
		{
			fragment.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					ImageFormatter.setImageWithWidth(bitmap, fragment.adView, YinzSupportFragment.BANNER_AD_WIDTH,
                            fragment.getActivity());
				}
			});
		}
    	// The frame's visibility follows the fetch result: a null bitmap hides it.
    	fragment.setViewVisibility(fragment.adFrame, bitmap != null ? View.VISIBLE : View.GONE);
        
        // The shown-ad analytics fire only when both the image and the ad are present.
        if (bitmap != null && ad != null)
        {
        	fragment.onAdShown(ad);
        }
	}
}

/*
 * Shows a cached banner bitmap on the UI thread. ImageFormatter fits the bitmap into the
 * fragment's ad image view at the shared banner width.
 */
package com.belravel.common.android.fragment;

import android.graphics.Bitmap;

import com.belravel.common.android.util.ImageFormatter;

class SetAdImageRunnable implements Runnable {
    final YinzSupportFragment fragment;
    final Bitmap bitmap;

    SetAdImageRunnable(YinzSupportFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

	@Override
	public void run() {
		ImageFormatter.setImageWithWidth(bitmap, fragment.adView, YinzSupportFragment.BANNER_AD_WIDTH, fragment.getActivity());
	}
}

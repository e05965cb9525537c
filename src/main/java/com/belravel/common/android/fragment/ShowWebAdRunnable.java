/*
 * Makes the web ad view visible, then sets its layout, client and URL from the fragment's current
 * ad.
 */
package com.belravel.common.android.fragment;

import android.view.View;

class ShowWebAdRunnable implements Runnable {
    final YinzSupportFragment fragment;

    ShowWebAdRunnable(YinzSupportFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		fragment.webAdView.setVisibility(View.VISIBLE);
		fragment.setWebAdView(fragment.dynamic_ad);
	}
}

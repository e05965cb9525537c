/*
 * Hides the banner image view through setViewVisibility, which posts the change to the handler
 * once more.
 */
package com.belravel.common.android.fragment;

import android.view.View;

class HideAdRunnable implements Runnable {
    final YinzSupportFragment fragment;

    HideAdRunnable(YinzSupportFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		fragment.setViewVisibility(fragment.adView, View.GONE);
	}
}

/*
 * Requests the DoubleClick unit of the fragment's current ad on the UI thread, and does nothing
 * while no ad is set.
 */
package com.belravel.common.android.fragment;

class DoubleClickAdRunnable implements Runnable {
    final YinzSupportFragment fragment;

    DoubleClickAdRunnable(YinzSupportFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
        if (fragment.dynamic_ad != null)
        	fragment.requestDoubleClickAd(fragment.dynamic_ad.doubleclick_id);
	}
}

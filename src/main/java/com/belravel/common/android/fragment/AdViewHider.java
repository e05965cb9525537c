/*
 * Runnable posted just before a web ad is shown; it hides the fragment's banner image view through
 * setViewVisibility.
 */
package com.belravel.common.android.fragment;

import android.view.View;

final class AdViewHider implements Runnable {

    final YinzFragment fragment;
    AdViewHider(YinzFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run ()
    {
        fragment.setViewVisibility(fragment.adView, View.GONE);
    }

}

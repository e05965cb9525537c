/*
 * Runnable for ads with a web URL: it makes the web ad view visible, then loads the fragment's
 * current ad into it.
 */
package com.belravel.common.android.fragment;

import android.view.View;

final class WebAdShower implements Runnable {
        final YinzFragment fragment;
        WebAdShower (YinzFragment fragment) { this.fragment = fragment; }
        public void run ()
        {
            fragment.webAdView.setVisibility(View.VISIBLE);
            fragment.setWebAdView(fragment.dynamic_ad);
        }
    }

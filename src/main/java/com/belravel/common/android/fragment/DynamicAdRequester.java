/*
 * Runnable posted when the current ad has a doubleclick id; it loads that ad unit, and does
 * nothing when there is no current ad.
 */
package com.belravel.common.android.fragment;

final class DynamicAdRequester implements Runnable {

    final YinzFragment fragment;
    DynamicAdRequester (YinzFragment fragment) {
        this.fragment = fragment;
    }

    public void run ()
    {
        if (fragment.dynamic_ad != null)
        {
            fragment.requestDoubleClickAd(fragment.dynamic_ad.doubleclick_id);
        }
    }

}

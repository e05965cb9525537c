/*
 * Stand-in for the Ticketmaster integration's purchase resolver (the Ticketmaster SDK is not
 * served). It answers for the TM_PURCHASE feature; the purchase service refuses, so it opens no
 * screen.
 */
package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;

public class TMPurchaseUrlResolver extends AbstractYcUrlResolver {
    /** The colour the Ticketmaster screens would be themed with. */
    private final int themeColor;

    public TMPurchaseUrlResolver(int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        DLog.v("Ticketmaster", "Ticketmaster purchase refused for " + ycUrl);
        return null;
    }

    @Override
    public String[] getFeatures() {
        return new String[] { "TM_PURCHASE" };
    }
}

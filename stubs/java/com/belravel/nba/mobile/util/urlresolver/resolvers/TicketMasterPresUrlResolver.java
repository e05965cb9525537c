/*
 * Stand-in for the app's Ticketmaster Presence resolver, which drives the Ticketmaster account SDK
 * (not served). It answers for the TM_PRESENCE feature; the Ticketmaster sign-in answers "not
 * signed in", so it opens no screen.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;

public class TicketMasterPresUrlResolver extends AbstractYcUrlResolver {
    /** The colour the Ticketmaster screens would be themed with. */
    private final int themeColor;

    public TicketMasterPresUrlResolver(int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        DLog.v("Ticketmaster", "Ticketmaster account: not signed in, " + ycUrl + " not opened");
        return null;
    }

    @Override
    public String[] getFeatures() {
        return new String[] { "TM_PRESENCE" };
    }
}

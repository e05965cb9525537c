/*
 * Stand-in for the Ticketmaster integration's Presence SDK log-out helper (the Ticketmaster SDK is
 * not served). The stand-in never signs anyone in, so after an upgrade there is no one to log out.
 */
package com.belravel.integrations.ticketmaster;

import android.content.Context;

import com.belravel.common.android.util.DLog;

public final class PsdkLogOutUtil {
    private PsdkLogOutUtil() {
    }

    public static void logOutPSDKForUpgrade(Context context) {
        DLog.v("Ticketmaster", "Presence SDK: not signed in, nothing to log out");
    }
}

/*
 * Stand-in for the VR player library's settings (the 360-degree video player is not served): it
 * keeps the title, colours and disclaimer the app gives it, and its link resolver answers for the
 * app's VR feature with no screen, since there is no player to start.
 */
package com.belravel.vrplayer.config;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;

public final class Config {
    private static String activityTitle;
    private static int primaryColor;
    private static int secondaryColor;
    private static int disclaimerString;

    private Config() {
    }

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    /** A colour resource id. */
    public static void setPrimaryColor(int colorRes) {
        primaryColor = colorRes;
    }

    /** A colour resource id. */
    public static void setSecondaryColor(int colorRes) {
        secondaryColor = colorRes;
    }

    /** A string resource id. */
    public static void setDisclaimerString(int stringRes) {
        disclaimerString = stringRes;
    }

    /** The resolver for the VR feature of that name. */
    public static AbstractYcUrlResolver getURLResolver(final String feature) {
        return new AbstractYcUrlResolver() {
            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                DLog.v("VR", "No VR player in this build for " + ycUrl + " (" + activityTitle + ")");
                return null;
            }

            @Override
            public String[] getFeatures() {
                return new String[] { feature };
            }
        };
    }
}

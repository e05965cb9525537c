package com.belravel.common.android.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Answers for one or more yc:// features or actions (getFeatures) with the Intent of a screen, or
 * with a Fragment for screens that embed the feature. parseYCUrl reads the parameters most
 * features share: "url" (a link the feature leads to) and "title".
 */
public abstract class AbstractYcUrlResolver {

    /** The "url" parameter of the last parsed link; null when it had none. */
    protected String url;
    /** The "title" parameter of the last parsed link; null when it had none. */
    protected String title;

    /** Sets url and title from the link's parameters, replacing what an earlier link set. */
    protected void parseYCUrl(YCUrl ycUrl) {
        url = ycUrl == null ? null : ycUrl.getQueryParameter("url");
        title = ycUrl == null ? null : ycUrl.getQueryParameter("title");
    }

    /** The Intent of the screen for the link; null when there is none. */
    public abstract Intent resolve(YCUrl ycUrl, Context context);

    /** The feature as a Fragment to embed; null when the feature has no embedded form. */
    public Fragment resolveFragment(YCUrl ycUrl, Context context) {
        return null;
    }

    /** The feature (or action) names this resolver answers for, such as "PLAYER". */
    public abstract String[] getFeatures();
}

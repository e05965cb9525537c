/*
 * Maps the DRAFT feature to the draft results screen through the two overrides below.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;

/** yc://feature/DRAFT opens the draft's picks. */
public class DraftResolver extends AbstractYcUrlResolver {
    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        // The URL itself is never read, so every DRAFT link opens the same screen with no extras.
        return new Intent(context, DraftResultsActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[] { "DRAFT" };
    }
}

package com.belravel.nba.mobile.melmetix

import android.content.Context
import android.content.Intent
import com.belravel.common.android.util.AbstractYcUrlResolver
import com.belravel.common.android.util.YCUrl

/**
 * Resolves URLs for the LIVE_LIKE feature into an intent for the MelmeTix screen.
 */
class MelmeTixResolver: AbstractYcUrlResolver() {
    /**
     * parseYCUrl runs first so any state it takes from this URL is set before the intent is built.
     */
    override fun resolve(ycUrl: YCUrl, context: Context): Intent {
        // parse
        parseYCUrl(ycUrl)

        // build and return the intent
        return MelmeTixActivity.buildIntent(context, ycUrl)
    }

    /**
     * Only URLs for the LIVE_LIKE feature are sent to this resolver.
     */
    override fun getFeatures(): Array<String> = arrayOf("LIVE_LIKE")
}

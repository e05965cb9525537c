/*
 * Handles a tap on an inline ad. It first records a clickthrough with analytics, then opens the
 * ad's clickthrough URL only when one is present. URLs beginning with "http" go to WebActivity,
 * along with the ad title and analytics extras. Any other value is turned into an intent by
 * YCUrlResolver without being launched, and this listener starts that intent itself.
 */
package com.belravel.nba.mobile.home.recycler.adsviewholders

import android.content.Intent
import android.view.View

import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nfl.bills.R

internal class AdClickListener(private val ad: AdsData.Ad, private val holder: CardAdG1ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {

        //register ad clickthrough
        AnalyticsManager.registerInlineClickEvent(holder.context.resources.getString(R.string.analytics_res_major_home), null, ad.id, holder.context.resources.getString(R.string.app_id))

        //redirect to
        if (ad.clickthrough_url.isNotEmpty()) {
            // The check is case-sensitive and matches both http and https links, so only web links
            // reach WebActivity and everything else is left to the app's URL resolver.
            val intent = if (ad.clickthrough_url.startsWith("http")) {
                Intent(holder.context, WebActivity::class.java).also {
                    it.putExtra("Web activity extra url", ad.clickthrough_url)
                    it.putExtra("Web activity extra title", ad.title)
                    it.putExtra("Web activity extra analytics major res", "AD_WEB")
                    it.putExtra("Web activity extra analytics minor res", ad.id)
                }
            } else {
                // DO_NOT_LAUNCH makes the resolver only build the intent, so both branches share
                // the single startActivity call below.
                YCUrlResolver.get().intentForUrl(ad.clickthrough_url, holder.context, URLResolver.LaunchType.DO_NOT_LAUNCH)
            }

            holder.context.startActivity(intent)
        }
    }
}

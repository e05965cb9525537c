/*
 * Hosts MelmeTixFragment for a link. buildIntent stores the YCUrl and its type, programID and
 * title query parameters as extras. onCreate applies the title and puts a fragment built from the
 * program id and type into the container. The program id is also reported as the minor analytics
 * string.
 */
package com.belravel.nba.mobile.melmetix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.YCUrl
import com.belravel.nfl.bills.R
import java.io.Serializable
import kotlin.jvm.JvmStatic

class MelmeTixActivity : YinzMenuActivity() {

    companion object {
        private const val EXTRA_ORIGINAL_YCURL = "e_original"
        const val LIVE_LIKE_TYPE = "live like type"
        const val LIVE_LIKE_PROGRAM_ID = "live like program id"
        const val ACTIVITY_TITLE = "activity title"

        @JvmStatic
        fun buildIntent(ctx: Context, ycurl: YCUrl): Intent {
            val intent = Intent(ctx, MelmeTixActivity::class.java)
            intent.putExtra(EXTRA_ORIGINAL_YCURL, ycurl as Serializable)
            // type and programID are looked up ignoring case, while title is read with an
            // exact-case lookup.
            intent.putExtra(LIVE_LIKE_TYPE, ycurl.getQueryParameterIgnoreCase("type"))
            intent.putExtra(LIVE_LIKE_PROGRAM_ID, ycurl.getQueryParameterIgnoreCase("programID"))
            intent.putExtra(ACTIVITY_TITLE, ycurl.getQueryParameter("title"))

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.live_like_activity)

        title = intent.getStringExtra(ACTIVITY_TITLE)

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.live_like_fragment_container,
                MelmeTixFragment.newInstance(
                    intent.getStringExtra(LIVE_LIKE_PROGRAM_ID).toString(),
                    intent.getStringExtra(LIVE_LIKE_TYPE).toString()
                )
            )
            .commit()
    }

    override fun getAnalyticsMinorString(): String =
        intent.getStringExtra(LIVE_LIKE_PROGRAM_ID).toString()

    override fun getAnalyticsMajorString() = "LIVE_LIKE"

}

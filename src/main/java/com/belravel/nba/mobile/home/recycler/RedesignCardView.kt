package com.belravel.nba.mobile.home.recycler

import android.content.Context
import androidx.cardview.widget.CardView

/** The frame of every card in a list, which reports the card's analytics. */
class RedesignCardView(context: Context) : CardView(context) {
    val redesignAnalyticsReporter = RedesignAnalyticsReporter()

    init {
        useCompatPadding = true
        radius = 6 * resources.displayMetrics.density
    }
}

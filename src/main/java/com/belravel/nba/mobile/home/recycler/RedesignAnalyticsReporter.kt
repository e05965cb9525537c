package com.belravel.nba.mobile.home.recycler

import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.nba.mobile.home.cards.Card

/**
 * A card's analytics: taps are reported as CARD_CLICK events under the list's analytics major and
 * the card's type minor (its content type, analytics id, carousel place and item, joined by '|').
 */
class RedesignAnalyticsReporter {
    var major: String? = null
    var typeMinor: String = ""

    fun buildAnalyticsTypeMinor(contentType: Card.ContentType, analyticsId: String, carouselPosition: Int, itemId: String): String =
        listOf(contentType.name, analyticsId, carouselPosition.toString(), itemId).filter { it.isNotEmpty() }.joinToString("|")

    fun reportClick() {
        AnalyticsManager.registerEvent(major, typeMinor, "CARD_CLICK")
    }
}

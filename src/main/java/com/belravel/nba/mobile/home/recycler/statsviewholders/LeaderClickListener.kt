package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.view.View
import com.belravel.common.android.util.LeaderGraphStatValue
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

/**
 * A tap on a stat leader of a card: reported with the card's analytics, then opens the player's
 * page (yc://feature/PLAYER?id=...), when the leader has an id. This one is for the away leader.
 */
open class LeaderClickListener(protected val leaders: LeaderGraphStatValue, private val holder: BaseViewHolder, private val card: ShadowCard) :
    View.OnClickListener {

    protected open val leader: LeaderGraphStatValue.Leader
        get() = leaders.awayLeader

    override fun onClick(view: View) {
        val reporter = holder.cardView.redesignAnalyticsReporter
        reporter.typeMinor = reporter.buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, leader.id)
        reporter.reportClick()
        if (leader.id.isNotEmpty()) YCUrlResolver.get().resolveUrl("yc://feature/PLAYER?id=" + leader.id, holder.context)
    }
}

/** A tap on the home leader of a card. */
class HomeLeaderClickListener(leaders: LeaderGraphStatValue, holder: BaseViewHolder, card: ShadowCard) :
    LeaderClickListener(leaders, holder, card) {
    override val leader: LeaderGraphStatValue.Leader
        get() = leaders.homeLeader
}

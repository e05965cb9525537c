package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.view.View
import android.widget.TextView
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nfl.bills.R

/**
 * A card of a game's stats, titled in cardStatTitle. bind styles the card and asks the loader for
 * the game when the card has none yet; subclasses show the game once it is there.
 */
abstract class BaseStatsViewHolder(itemView: View, private val loader: RecyclerViewDataLoader) : BaseViewHolder(itemView) {
    val cardStatTitle: TextView = itemView.findViewById(R.id.card_stat_title)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)
        if (Card.getGameStatsItem(card) == null) loader.loadDataFor(card, adapterPosition)
    }
}

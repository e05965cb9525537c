package com.belravel.nba.mobile.home.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.home.cards.CardStyle
import com.belravel.nba.mobile.home.cards.ShadowCard

/**
 * A card in a list: itemView is the card's frame (a RedesignCardView) holding its layout. bind
 * shows a card; updateStyling colours the frame and hands the style's colours to the update hooks,
 * which each card type applies to its own views.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val cardView: RedesignCardView = itemView as RedesignCardView

    abstract fun bind(card: ShadowCard)

    fun updateStyling(style: CardStyle) {
        cardView.setCardBackgroundColor(style.getCardBackgroundColor(context))
        updateCardPrimaryTextColor(style.getCardPrimaryTextColor(context))
        updateCardSecondaryTextColor(style.getCardSecondaryTextColor(context))
        updateCardPrimaryTintColor(style.getCardPrimaryTintColor(context))
    }

    open fun updateCardPrimaryTextColor(@ColorInt color: Int) {}

    open fun updateCardSecondaryTextColor(@ColorInt color: Int) {}

    open fun updateCardPrimaryTintColor(@ColorInt color: Int) {}

    /** The type minor the card's taps are reported with. */
    fun overrideAnalyticsTypeMinor(typeMinor: String) {
        cardView.redesignAnalyticsReporter.typeMinor = typeMinor
    }
}

/*
 * Shows a card through its layout's data binding. If the card has no usable first item, bind
 * clears the binding and asks the loader to fill the card. Otherwise it sets the card's analytics
 * type minor, binds the item and style, and makes a tap report the click and open the item's link.
 */
package com.belravel.nba.mobile.home.recycler

import android.view.View
import com.belravel.nba.mobile.home.cards.CardItem
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.databinding.BaseCardBinding

/**
 * A media, event or stats card, drawn by its layout's data binding from the card's first item
 * and style. A tap is reported and opens the item's link.
 */
class BoundCardViewHolder(itemView: View, private val binding: BaseCardBinding, private val loader: RecyclerViewDataLoader?) :
    BaseViewHolder(itemView) {

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)
        // Only the first item is shown. A first item that is not a CardItem counts as no item.
        val item = card.items.firstOrNull() as? CardItem
        // A recycled holder may still show an earlier card, so the item is nulled and the listener
        // removed before the loader is asked to fill this card at its current adapter position.
        if (item == null) {
            binding.setItem(null)
            binding.setStyle(card.style)
            binding.executePendingBindings()
            itemView.setOnClickListener(null)
            loader?.loadDataFor(card, adapterPosition)
            return
        }
        // Empty parts are dropped, so an empty analytics id gives three fields joined by '|', not
        // an empty field.
        overrideAnalyticsTypeMinor(
            cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, item.id)
        )
        binding.setItem(item)
        binding.setStyle(card.style)
        // Applies the bindings now rather than on the next frame, so a reused view never shows the
        // previous item.
        binding.executePendingBindings()
        itemView.setOnClickListener {
            cardView.redesignAnalyticsReporter.reportClick()
            if (item.link.isNotEmpty()) YCUrlResolver.get().resolveUrl(item.link, context)
        }
    }
}

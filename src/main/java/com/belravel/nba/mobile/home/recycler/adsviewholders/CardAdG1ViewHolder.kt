/*
 * Shows an ad card from the card's first item when that item is an AdsData.Ad. Otherwise it clears
 * the views and asks the loader to fill the card. With an ad, it sets the analytics type minor
 * from the ad's id, loads the image, sets the title and description, and gives the tap to a new
 * AdClickListener. Only the title takes the style's primary text colour.
 */
package com.belravel.nba.mobile.home.recycler.adsviewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nfl.bills.R
import com.squareup.picasso.Picasso

/**
 * An ad card: the ad's image and title from the card's first item (an ad of its ads feed). A tap
 * is logged and goes to the ad's clickthrough URL (see AdClickListener).
 */
class CardAdG1ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    /**
     * Looked up once, since the frame holds the inflated card_ad_g1 layout.
     */
    private val adImage: ImageView = itemView.findViewById(R.id.card_ad_image)
    private val adTitle: TextView = itemView.findViewById(R.id.card_ad_title)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)
        val ad = card.items.firstOrNull() as? AdsData.Ad
        // A reused holder may show an earlier ad. The image load, picture, description, title and
        // listener are all cleared before the loader is asked to fill this card.
        if (ad == null) {
            Picasso.get().cancelRequest(adImage)
            adImage.setImageDrawable(null)
            adImage.contentDescription = null
            adTitle.text = ""
            itemView.setOnClickListener(null)
            loader?.loadDataFor(card, adapterPosition)
            return
        }
        overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, ad.id))
        // With no image URL, an earlier load is cancelled so an old ad's picture cannot appear.
        if (ad.image_url.isNotEmpty()) Picasso.get().load(ad.image_url).into(adImage) else {
            Picasso.get().cancelRequest(adImage)
            adImage.setImageDrawable(null)
        }
        adImage.contentDescription = ad.title
        adTitle.text = ad.title
        // The title view is shown only when the title has text.
        if (ad.title.isNotEmpty()) adTitle.show() else adTitle.hide()
        itemView.setOnClickListener(AdClickListener(ad, this))
    }

    /**
     * Only the title follows the primary text colour. The secondary text and tint hooks keep
     * BaseViewHolder's empty defaults.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        adTitle.setTextColor(color)
    }
}

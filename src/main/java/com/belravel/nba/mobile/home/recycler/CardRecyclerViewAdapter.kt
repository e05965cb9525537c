/*
 * Shows a list of ShadowCards. layoutFor turns each card's type into a layout resource id, and
 * that id also serves as the view type. onCreateViewHolder wraps the layout in a new
 * RedesignCardView frame and picks the holder class from the id. onBindViewHolder sets the list's
 * analytics major on the frame before the holder binds. Holders ask loader to fill empty cards,
 * and cardChanged then redraws or removes the card.
 */
package com.belravel.nba.mobile.home.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.adsviewholders.CardAdG1ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardAccountRepH12ViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardLeadersF25ViewHolder
import com.belravel.nba.mobileapp.databinding.BaseCardBinding
import com.belravel.nfl.bills.R

/**
 * The cards of a list, each in a RedesignCardView frame with the layout of its type (see
 * layoutFor); cards are reported under the list's analytics major. loader fills cards that have no
 * items yet; cardChanged shows a card again once filled.
 */
class CardRecyclerViewAdapter(val cards: MutableList<ShadowCard>, private val analyticsMajor: String?) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Read when each holder is created, so it must be set before the first onCreateViewHolder. A
     * leaders (F25) holder needs it non-null.
     */
    var loader: RecyclerViewDataLoader? = null

    override fun getItemCount() = cards.size

    /**
     * Because the view type is the layout id, holders are reused only between cards of the same
     * type, and onCreateViewHolder can inflate viewType directly.
     */
    override fun getItemViewType(position: Int) = layoutFor(cards[position].card.type)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each holder gets its own frame. BaseViewHolder casts itemView to RedesignCardView, so
        // itemView must be this frame.
        val frame = RedesignCardView(parent.context)
        frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // With attachToRoot true, inflate returns the root, so these holders receive the frame
            // itself as itemView.
            R.layout.card_leaders_f25 -> CardLeadersF25ViewHolder(inflater.inflate(viewType, frame, true), loader!!)
            R.layout.card_account_rep_h12 -> CardAccountRepH12ViewHolder(inflater.inflate(viewType, frame, true), loader)
            R.layout.card_ad_g1 -> CardAdG1ViewHolder(inflater.inflate(viewType, frame, true), loader)
            else -> BoundCardViewHolder(frame, DataBindingUtil.inflate<BaseCardBinding>(inflater, viewType, frame, true), loader)
        }
    }

    /**
     * The major is set on each bind, before the holder's bind, so every click on a reused frame is
     * reported under this list's major.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.cardView.redesignAnalyticsReporter.major = analyticsMajor
        holder.bind(cards[position])
    }

    /** Shows the card again, or drops it when it has no items. */
    fun cardChanged(card: ShadowCard) {
        // Finds the first equal card. If the card is no longer in the list, nothing changes.
        val position = cards.indexOf(card)
        if (position < 0) return
        // A filled card with no items is dropped. With cards [a, b, c] and b empty, b is removed
        // at 1, c moves to 1, and notifyItemRemoved(1) animates the gap.
        if (card.items.isEmpty()) {
            cards.removeAt(position)
            notifyItemRemoved(position)
        } else {
            notifyItemChanged(position)
        }
    }

    companion object {
        /**
         * Keyed by card type. Every layout not matched in onCreateViewHolder's when goes to
         * BoundCardViewHolder, which expects it to inflate to a BaseCardBinding.
         */
        private val LAYOUTS = mapOf(
            "A1" to R.layout.card_media_a1, "NFL_A3" to R.layout.card_media_nfl_a3,
            "B1" to R.layout.card_media_b1, "B2" to R.layout.card_media_b2, "B4" to R.layout.card_media_b4,
            "B6" to R.layout.card_media_b6, "B7" to R.layout.card_media_b7, "B12" to R.layout.card_media_b12,
            "B13" to R.layout.card_media_b13, "B14" to R.layout.card_media_b14, "B15" to R.layout.card_media_b15,
            "B16" to R.layout.card_media_b16, "B17" to R.layout.card_media_b17, "B23" to R.layout.card_media_b23,
            "B24" to R.layout.card_media_b24, "H1" to R.layout.card_event_h1, "H2" to R.layout.card_event_h2,
            "H7" to R.layout.card_event_h7, "E8" to R.layout.card_stats_e8, "F25" to R.layout.card_leaders_f25,
            "H12" to R.layout.card_account_rep_h12, "G1" to R.layout.card_ad_g1
        )

        /** The layout of a card type; 0 for a type the app can't show. */
        @JvmStatic
        fun layoutFor(type: String): Int = LAYOUTS[type] ?: 0
    }
}

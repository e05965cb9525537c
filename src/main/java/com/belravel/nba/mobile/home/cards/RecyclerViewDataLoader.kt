package com.belravel.nba.mobile.home.cards

/**
 * Fills the cards of a list with their items on demand: a view holder whose card has none yet
 * asks for them, and the list shows the card again (or drops it, when its source has nothing).
 */
interface RecyclerViewDataLoader {
    fun loadDataFor(card: ShadowCard, position: Int)
}

package com.belravel.nba.mobile.home.cards

/**
 * A card as a list shows it: the feed's Card with the items taken from its source for this place
 * in the list (carouselPosition counts the places of a card repeated in a carousel).
 */
class ShadowCard @JvmOverloads constructor(val card: Card, val carouselPosition: Int = 0) {
    val style: CardStyle get() = card.style
    val contentType: Card.ContentType get() = card.contentType
    val analyticsId: String get() = card.analyticsId

    val items: MutableList<Any> = ArrayList()

    /** Set once the source has been asked for this card's items, whether it had any or not. */
    var loaded = false
}

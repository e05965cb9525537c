package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.xml.Node

/**
 * One item that a media, event or stats card shows, from an Item element of its source's feed:
 * `<Item Id="n1" Title="..." Subtitle="..." Description="..." ImageUrl="http://..." Link="yc://... or http://..."/>`.
 * A media card shows the title, subtitle and image; an event card the subtitle as its date and the
 * description as its place; a stats card the description as its figure. Tapping opens the link.
 */
class CardItem(node: Node) {
    val id: String = node.getAttributeWithName("Id")
    val title: String = node.getAttributeWithName("Title")
    val subtitle: String = node.getAttributeWithName("Subtitle")
    val description: String = node.getAttributeWithName("Description")
    val imageUrl: String = node.getAttributeWithName("ImageUrl")
    val link: String = node.getAttributeWithName("Link")
}

package com.belravel.nba.mobile.home.data

import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.CardStyle
import com.belravel.nba.mobile.home.sources.Source

/**
 * A card list feed (cards_url + the list's path): the list's card style, the sources its cards
 * take items from, and the cards in order (see Card, Source and CardStyle):
 * ```
 * <CardList>
 *   <Style CardBackgroundColor="#FFFFFF"/>
 *   <Source ContentType="News">
 *     <ID>news</ID>
 *     <Parameters><Path>media/news.xml</Path><SourceStartIndex>0</SourceStartIndex><SourceEndIndex>9</SourceEndIndex></Parameters>
 *   </Source>
 *   <Card Type="A1" ContentType="News" AnalyticsId="top_story"><SourceID>news</SourceID></Card>
 *   <Card Type="F25" ContentType="GameBox" AnalyticsId="leaders"><Parameters><Path>boxscore/2024-R1.xml</Path></Parameters></Card>
 * </CardList>
 * ```
 * A source's path is under the base URL (see SourceLoader).
 */
class CardListData(node: Node) {
    val style = CardStyle(node.getChildWithName("Style"), null)
    val sources: MutableMap<String, Source> = LinkedHashMap()
    val cards: List<Card>

    init {
        for (source in node.getChildrenWithName("Source").map { Source(it) }) {
            if (!sources.containsKey(source.id)) sources[source.id] = source
        }
        cards = node.getChildrenWithName("Card").map { Card(it, style, sources) }
    }
}

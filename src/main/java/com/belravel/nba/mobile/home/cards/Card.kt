package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.home.sources.Source
import com.belravel.nba.mobile.hub.data.Information
import java.util.Locale

/**
 * One card of a card list feed (see CardListData). Type names the card's look (such as A1, B2,
 * H1, E8, F25, H12 or G1); its items come from a source, either one the list declares
 * (`<SourceID>`) or the card's own `<Parameters><Path>`, read as its ContentType; Count items
 * are taken per card:
 * ```
 * <Card Type="A1" ContentType="News" AnalyticsId="top_story" Count="1">
 *   <SourceID>news</SourceID>
 *   <Style PrimaryTextColor="#00338D"/>
 * </Card>
 * ```
 * An unknown ContentType is Unknown. The card's own path becomes the source named
 * Source.keyForContentType(contentType), shared with the list's other cards of that name.
 */
class Card(node: Node, listStyle: CardStyle?, sources: MutableMap<String, Source>) {
    enum class ContentType { News, Video, Photo, Audio, Event, Stats, GameBox, PlayerStats, TeamStats, AccountRep, Ad, Unknown }

    val type: String = node.getAttributeWithName("Type").trim().uppercase(Locale.US)
    val contentType: ContentType = try {
        ContentType.valueOf(node.getAttributeWithName("ContentType"))
    } catch (e: IllegalArgumentException) {
        ContentType.Unknown
    }
    val analyticsId: String = node.getAttributeWithName("AnalyticsId")
    val count: Int = maxOf(1, node.getIntAttributeWithName("Count", 1))
    val style = CardStyle(node.getChildWithName("Style"), listStyle)
    val sourceId: String
    val parameters: Source.SourceParameters

    init {
        val own = node.getChildWithName("Parameters")
        if (own != null) {
            val source = sources.getOrPut(Source.keyForContentType(contentType)) { Source(contentType, own.getTextForChild("Path")) }
            sourceId = source.id
            parameters = Source.SourceParameters(own)
        } else {
            sourceId = node.getTextForChild("SourceID")
            parameters = sources[sourceId]?.parameters ?: Source.SourceParameters("")
        }
    }

    companion object {
        /** The member record an account rep card shows, once loaded. */
        @JvmStatic
        fun getAccountRepItem(card: ShadowCard): Information? = card.items.firstOrNull() as? Information

        /** The game a stats card shows, once loaded. */
        @JvmStatic
        fun getGameStatsItem(card: ShadowCard): BoxScoreData? = card.items.firstOrNull() as? BoxScoreData
    }
}

package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.hub.data.Information
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.nio.charset.StandardCharsets

/**
 * Turns a source's feed into the items its cards show, by content type: a game's box score
 * (GameBox; see BoxScoreData) is one item, the sign-on server's member record (AccountRep, JSON;
 * see Information) is one item, an ads feed (Ad; see AdsData) gives its banner ads, and every other
 * feed gives its Item elements (see CardItem). A body that can't be read gives no items.
 */
class DataConverter {
    fun convert(body: ByteArray, contentType: Card.ContentType): List<Any> {
        if (contentType == Card.ContentType.AccountRep) {
            return try {
                listOfNotNull(Gson().fromJson(String(body, StandardCharsets.UTF_8), Information::class.java))
            } catch (e: JsonParseException) {
                DLog.e("The member record is not JSON", e)
                emptyList()
            }
        }
        val node = NodeFactory.nodeFromBytes(body) ?: return emptyList()
        return when (contentType) {
            Card.ContentType.GameBox -> listOf(BoxScoreData(node))
            Card.ContentType.Ad -> AdsData(node).banners
            else -> node.getChildrenWithName("Item").map { CardItem(it) }
        }
    }
}

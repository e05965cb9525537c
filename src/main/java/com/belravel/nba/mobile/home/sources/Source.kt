/*
 * Describes one content source, read either from an XML node or from a content type and path, and
 * supplies its items to callers. load fetches items through SourceLoader and appends them to an
 * internal deque. extractItems then hands them out from the front. Items of the GameBox,
 * PlayerStats and TeamStats content types are persistent: extractItems reads them without removing
 * them, while other types are consumed as read. Equality and hashing use only id.
 */
package com.belravel.nba.mobile.home.sources

import com.google.android.gms.common.internal.Objects
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.DataConverter
import com.belravel.nba.mobile.home.cards.SourceLoader
import java.util.ArrayDeque
import java.util.Deque
import kotlin.math.max
import kotlin.math.min

class Source {

    class SourceParameters {
        val path: String
        val sourceStartIndex: Int
        val sourceEndIndex: Int

        constructor(node: Node) {
            this.path = node.getTextForChild("Path")
            this.sourceStartIndex = node.getIntChildWithName("SourceStartIndex", 0)
            // The XML value is inclusive, so adding one gives an exclusive bound: SourceEndIndex 4
            // becomes 5 and keeps items 0 through 4. The default Int.MAX_VALUE - 1 becomes
            // Int.MAX_VALUE.
            this.sourceEndIndex = node.getIntChildWithName(
                "SourceEndIndex",
                Int.MAX_VALUE - 1
            ) + 1 // stored as an exclusive end index
        }

        /**
         * A path alone selects the whole list: start 0 and end Int.MAX_VALUE.
         */
        constructor(path: String) {
            this.path = path
            this.sourceStartIndex = 0
            this.sourceEndIndex = Int.MAX_VALUE
        }
    }

    val id: String
    val parameters: SourceParameters
    val contentType: Card.ContentType
    /**
     * Decides whether extractItems removes items (false) or only peeks at them (true).
     */
    private val persistent: Boolean
    private var _data: ArrayDeque<Any> = ArrayDeque()
    val data: Deque<Any>
        get() = _data

    constructor(node: Node) {
        id = node.getTextForChild("ID")
        parameters = SourceParameters(node.getChildWithName("Parameters"))
        // valueOf throws on a name that matches no constant, which is mapped to Unknown.
        contentType = try {
            Card.ContentType.valueOf(node.getAttributeWithName("ContentType"))
        } catch (e: IllegalArgumentException) {
            Card.ContentType.Unknown
        }

        persistent = when (contentType) {
            Card.ContentType.GameBox, Card.ContentType.PlayerStats, Card.ContentType.TeamStats -> true
            else -> false
        }
    }

    constructor(contentType: Card.ContentType, path: String) {
        // The id is built from the type name, so GameBox gives "GameBoxUrl".
        id = keyForContentType(contentType)
        this.contentType = contentType
        parameters = SourceParameters(path)

        persistent = when (contentType) {
            Card.ContentType.GameBox, Card.ContentType.PlayerStats, Card.ContentType.TeamStats -> true
            else -> false
        }
    }

    companion object {
        fun keyForContentType(type: Card.ContentType): String {
            return "${type}Url"
        }
    }

    suspend fun load() {
        val loader = SourceLoader(DataConverter())

        // Ads get a count instead of a slice: min(50, end) minus max(0, start). Start 2 and end 10
        // ask for 8 ads, and default parameters ask for 50.
        if (contentType == Card.ContentType.Ad) {
            _data.addAll(
                loader.fetchInlineAdsData(
                    parameters.path,
                    Math.min(50, parameters.sourceEndIndex) - Math.max(
                        0,
                        parameters.sourceStartIndex
                    )
                )
            )
        } else {
            // Items from load are added after any already present in the deque.
            _data.addAll(trim(loader.fetchDataFromNetwork(parameters.path, contentType)))
        }
    }

    fun extractItems(howMany: Int): List<Any> {
        val res: MutableList<Any> = mutableListOf()
        // Runs howMany times, so zero or a negative count gives an empty list. A persistent source
        // repeats its first item howMany times. Otherwise up to howMany items are removed, and
        // fewer are returned once the deque runs out.
        for (i in 1..howMany) {
            if (_data.isNotEmpty()) {
                res.add(if (persistent) data.peekFirst() else data.pollFirst())
            }
        }
        return res
    }

    private fun <T> trim(list: List<T>): List<T> {
        val startIndex = max(0, parameters.sourceStartIndex)
        val endIndex = min(list.size, parameters.sourceEndIndex)

        // A start past the end gives an empty list. For example, start 5 on a three-item list has
        // end 3.
        return if (startIndex <= endIndex) {
            list.subList(startIndex, endIndex)
        } else {
            emptyList()
        }
    }

    override fun equals(other: Any?): Boolean {
        return id == (other as? Source)?.id
    }

    override fun hashCode(): Int {
        return Objects.hashCode(id)
    }
}

package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.home.recycler.CardRecyclerViewAdapter
import com.belravel.nba.mobile.home.sources.Source
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Fills a card list's cards from its sources: each source is read once, when the first of its
 * cards is shown, and then each of its cards still waiting takes its Count items, in list order.
 * The list shows a filled card again and drops one whose source had nothing for it. Runs on the UI
 * thread; cancel stops the loads.
 */
class CardDataLoader(private val sources: Map<String, Source>, private val adapter: CardRecyclerViewAdapter) :
    RecyclerViewDataLoader {
    private val scope = MainScope()
    private val requested = HashSet<String>()
    private val read = HashSet<String>()

    override fun loadDataFor(card: ShadowCard, position: Int) {
        if (card.loaded) return
        val source = sources[card.card.sourceId]
        // The adapter is told after the current bind, never during it.
        when {
            source == null -> scope.launch { fill(card, null) }
            source.id in read -> scope.launch { fill(card, source) }
            requested.add(source.id) -> scope.launch {
                try {
                    source.load()
                } catch (e: Exception) {
                    DLog.e("Card source ${source.id} could not be read", e)
                }
                read.add(source.id)
                adapter.cards.filter { it.card.sourceId == source.id && !it.loaded }.forEach { fill(it, source) }
            }
        }
    }

    private fun fill(card: ShadowCard, source: Source?) {
        if (card.loaded) return
        card.loaded = true
        if (source != null) card.items.addAll(source.extractItems(card.card.count))
        adapter.cardChanged(card)
    }

    fun cancel() = scope.cancel()
}

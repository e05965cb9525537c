package com.belravel.nba.mobile.home.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.fragment.YinzSupportFragment
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.YCUrl
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.home.cards.CardDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.data.CardListData
import com.belravel.nba.mobile.home.recycler.CardRecyclerViewAdapter
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity
import com.belravel.nfl.bills.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * A list of cards: the card list feed (see CardListData) at cards_url + path, or its unpublished
 * version at path + "/preview" in preview mode. The feed is asked with the query parameters of the
 * YCUrl the list was opened for, added to those that the host screen injects when it is an
 * InjectedParametersProvider (its own path, title and analytics names are not sent). Cards of a
 * type the app can't show are left out; the others fill from their sources as they come into view.
 * A feed that can't be had shows a message that reloads when tapped.
 */
class CardListFragment : YinzSupportFragment() {

    /** A screen that gives every card list it shows the same query parameters. */
    interface InjectedParametersProvider {
        /** The parameters, or null when there are none. */
        fun getInjectedParameters(): Map<String, String>?
    }

    private val scope = MainScope()
    private var job: Job? = null
    private var loader: CardDataLoader? = null
    private var recycler: RecyclerView? = null
    private var errorView: View? = null

    override fun getLayoutId() = R.layout.card_list_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById<RecyclerView>(R.id.card_list_recycler).also {
            it.layoutManager = LinearLayoutManager(view.context)
        }
        errorView = view.findViewById<View>(R.id.card_list_error).also { it.setOnClickListener { load() } }
        load()
    }

    private fun load() {
        val path = arguments?.getString(ARG_PATH)
        if (path.isNullOrEmpty()) return
        val url = ConnectionFactory.addQueryParameters(
            getString(R.string.cards_url) + path + (if (HiddenSettingsActivity.isInPreviewMode) "/preview" else ""),
            queryParameters()
        )
        job?.cancel()
        loader?.cancel()
        errorView?.hide()
        showSpinner()
        job = scope.launch {
            val node = withContext(Dispatchers.IO) {
                val c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true)
                if (c.successfulResponse()) NodeFactory.nodeFromBytes(c.data) else null
            }
            hideSpinner()
            if (node == null) errorView?.show() else show(CardListData(node))
        }
    }

    private fun show(data: CardListData) {
        val cards = data.cards.filter { CardRecyclerViewAdapter.layoutFor(it.type) != 0 }.map { ShadowCard(it) }
        val adapter = CardRecyclerViewAdapter(cards.toMutableList(), analyticsMajorString)
        loader = CardDataLoader(data.sources, adapter).also { adapter.loader = it }
        recycler?.adapter = adapter
    }

    private fun queryParameters(): Map<String, String> {
        val parameters = LinkedHashMap<String, String>()
        (activity as? InjectedParametersProvider)?.getInjectedParameters()?.let { parameters.putAll(it) }
        (arguments?.getSerializable(ARG_YCURL) as? YCUrl)?.queryParameterToValueMap?.let { parameters.putAll(it) }
        return parameters.filterKeys { it.lowercase(Locale.US) !in OWN_PARAMETERS }
    }

    override fun getAnalyticsMajorString(): String =
        arguments?.getString(ARG_MAJOR).takeUnless { it.isNullOrEmpty() } ?: getString(R.string.analytics_res_major_home)

    override fun getAnalyticsMinorString(): String? =
        arguments?.getString(ARG_MINOR).takeUnless { it.isNullOrEmpty() } ?: arguments?.getString(ARG_PATH)

    override fun onDestroyView() {
        job?.cancel()
        loader?.cancel()
        recycler = null
        errorView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val ARG_PATH = "card list fragment path"
        private const val ARG_YCURL = "card list fragment ycurl"
        private const val ARG_MAJOR = "card list fragment analytics major"
        private const val ARG_MINOR = "card list fragment analytics minor"
        private val OWN_PARAMETERS = setOf("path", "title", "majorresource", "minorresource")

        /** The list at path (under cards_url); ycUrl, majorResource and minorResource may be null. */
        @JvmStatic
        fun newInstance(path: String?, ycUrl: YCUrl?, majorResource: String?, minorResource: String?): CardListFragment {
            val fragment = CardListFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_PATH, path)
                putSerializable(ARG_YCURL, ycUrl)
                putString(ARG_MAJOR, majorResource)
                putString(ARG_MINOR, minorResource)
            }
            return fragment
        }
    }
}

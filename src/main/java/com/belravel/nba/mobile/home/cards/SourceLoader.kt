package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.application.BaseApplication
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.config.BaseConfig
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nfl.bills.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads a source's feed on an I/O thread. A path is under the base URL, or for the member record
 * (AccountRep) under the sign-on server's URL, sent with the user's access ticket; a whole URL is
 * read as it is, with the ticket only when it is on the sign-on server. A feed that can't be had
 * gives no items.
 */
class SourceLoader(private val converter: DataConverter) {

    suspend fun fetchDataFromNetwork(path: String, contentType: Card.ContentType): List<Any> = withContext(Dispatchers.IO) {
        val accountRep = contentType == Card.ContentType.AccountRep
        val signonUrl = BaseApplication.getInstance().getString(R.string.signon_server_url)
        val url = when {
            path.contains("://") -> path
            accountRep -> signonUrl + path
            else -> BaseConfig.getBaseUrl() + path
        }
        val headers = if (accountRep && url.startsWith(signonUrl)) mapOf("X-BelraVel-Ticket" to BelravelAccountManager.getCachedAccessTicket()) else null
        val c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, headers, null, true)
        if (c.successfulResponse()) converter.convert(c.data, contentType) else emptyList()
    }

    /** The first count ads of the ads feed at path. */
    suspend fun fetchInlineAdsData(path: String, count: Int): List<Any> =
        fetchDataFromNetwork(path, Card.ContentType.Ad).take(maxOf(0, count))
}

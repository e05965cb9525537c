package com.belravel.common.android.network

import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.Node
import com.belravel.common.android.xml.NodeFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a feed for a coroutine: the request runs on the IO dispatcher and the feed comes back
 * built into the class asked for (through its Node constructor), or null when it can't be had.
 */
class CoroutineNetworkingManager private constructor(
    private val url: String,
    private val defaultParameters: Boolean,
    private val geoParameters: Boolean
) {
    class Builder(private val url: String) {
        private var defaultParameters = false
        private var geoParameters = false

        fun setDefaultParamaters(add: Boolean): Builder = apply { defaultParameters = add }

        fun setGeoParamaters(add: Boolean): Builder = apply { geoParameters = add }

        fun build() = CoroutineNetworkingManager(url, defaultParameters, geoParameters)
    }

    suspend fun fetchDataFromUrl(clazz: Class<*>): Any? = withContext(Dispatchers.IO) {
        val connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null,
            defaultParameters, true, geoParameters)
        val node = if (connection.successfulResponse()) NodeFactory.nodeFromBytes(connection.data) else null
        try {
            node?.let { clazz.getConstructor(Node::class.java).newInstance(it) }
        } catch (e: ReflectiveOperationException) {
            DLog.e("Feed could not be built into ${clazz.simpleName}: $url", e)
            null
        }
    }
}

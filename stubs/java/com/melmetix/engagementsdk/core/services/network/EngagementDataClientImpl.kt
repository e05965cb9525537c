/*
 * Stand-in for the MelmeTix engagement SDK's HTTP client (the SDK is not served): one OkHttp
 * client and the Gson that reads the servers' JSON; requests go out as given.
 */
package com.melmetix.engagementsdk.core.services.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class EngagementDataClientImpl {
    val okHttpClient: OkHttpClient = OkHttpClient()
    val gson: Gson = Gson()

    /** Sends the request and waits for its response; throws IOException when it can't be sent. */
    fun executeRequest(request: Request): Response = okHttpClient.newCall(request).execute()
}

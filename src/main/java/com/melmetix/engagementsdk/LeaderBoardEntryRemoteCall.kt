/*
 * Sends one HTTP request on the IO dispatcher and turns the response into a Result. It builds an
 * OkHttp request with user agent and bearer headers and executes it through the data client. A
 * successful body is parsed into a LeaderBoardResource with the client's Gson. Any other status
 * becomes Result.Error wrapping an IOException.
 */
package com.melmetix.engagementsdk

import com.google.gson.JsonParser
import com.melmetix.engagementsdk.core.data.models.LeaderBoardResource
import com.melmetix.engagementsdk.core.services.network.EngagementDataClientImpl
import com.melmetix.engagementsdk.core.services.network.RequestType
import com.melmetix.engagementsdk.core.services.network.Result
import com.melmetix.engagementsdk.core.utils.LogLevel
import com.melmetix.engagementsdk.core.utils.addAuthorizationBearer
import com.melmetix.engagementsdk.core.utils.addUserAgent
import com.melmetix.engagementsdk.core.utils.handler
import com.melmetix.engagementsdk.core.utils.minimumLogLevel
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Running in withContext(Dispatchers.IO) keeps the blocking execute and body read off the caller's
 * thread, such as a UI scope.
 */
suspend inline fun leaderBoardEntryRemoteCall(dataClient: EngagementDataClientImpl, url: String, accessToken: String?, method: RequestType, requestBody: RequestBody?) = withContext(Dispatchers.IO) {
    if (LogLevel.Debug >= minimumLogLevel) {
        // Only whether a token exists is logged, not the token itself.
        val logMessage = "url : $url ,has AccessToken:${accessToken != null}"
        LogLevel.Debug.logger(CoroutineScope::class.java.canonicalName ?: "com.melmetix", logMessage)
        handler?.invoke(logMessage)
    }
    val request = Request.Builder().url(url).method(method.name, requestBody).addUserAgent().addAuthorizationBearer(accessToken)
        .build()
    val response = dataClient.executeRequest(request)
    if (response.isSuccessful) {
        // An OkHttp body can be consumed only once, so each branch reads it a single time.
        val dataString = response.body?.string()
        Result.Success(dataClient.gson.fromJson<LeaderBoardResource>(dataString, LeaderBoardResource::class.java))
    } else {
        val error = response.body?.string()
        var errorMessage = response.message
        // Fall back to the "detail" field of the error body when the HTTP message is empty
        if (!errorMessage.isNotEmpty()) {
            val errorJson = JsonParser.parseString(error).asJsonObject
            errorMessage = errorJson.get("detail").asString
        }
        // E.g. a 404 with an empty message and body {"detail":"Not found"} yields "response code :
        // 404 - Not found".
        Result.Error(IOException("response code : " + response.code + " - " + errorMessage))
    }
}

/*
 * Runs one blocking HTTP request on the IO dispatcher and turns the response into a Result holding
 * either a LeaderBoardEntry or an IOException. When Debug meets the minimum log level, it first
 * logs the URL and whether a token was given. It then builds the request with the user agent and
 * bearer helpers, executes it on okHttpClient, and parses a successful body with gson.
 */
package com.melmetix.engagementsdk

import com.google.gson.JsonParser
import com.melmetix.engagementsdk.core.data.models.LeaderBoardEntry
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

internal suspend fun <T> EngagementDataClientImpl.remoteLeaderBoardEntryCall(
        url: String,
        accessToken: String?,
        requestType: RequestType,
        requestBody: RequestBody?
): Result<T> {
    // The okhttp execute call below blocks the thread, so the whole body runs on Dispatchers.IO
    // while the caller only suspends.
    return withContext(Dispatchers.IO) {
        val level = LogLevel.Debug
        // Logging runs only when Debug ranks at or above minimumLogLevel; the message records
        // whether the token is non-null, never the token itself.
        if (level >= minimumLogLevel) {
            val logMessage: Any? = "url : $url ,has AccessToken:${accessToken != null}"
            val tag = CoroutineScope::class.java.canonicalName ?: "com.melmetix"
            if (logMessage is Throwable) {
                level.exceptionLogger.invoke(tag, logMessage.message ?: "", logMessage)
            } else if (logMessage !is Unit && logMessage != null) {
                level.logger.invoke(tag, logMessage.toString())
            }
            // Forward the same message to the optional external log handler
            handler?.invoke(logMessage.toString())
        }
        val request = Request.Builder()
                .url(url)
                .addUserAgent()
                .method(requestType.name, requestBody)
                .addAuthorizationBearer(accessToken)
                .build()
        val response = okHttpClient.newCall(request).execute()
        if (response.isSuccessful) {
            val result: LeaderBoardEntry = gson.fromJson<LeaderBoardEntry>(
                    response.body?.string(),
                    LeaderBoardEntry::class.java
            )
            // T is not checked here, so callers must expect Result<LeaderBoardEntry>.
            Result.Success(result as T)
        } else {
            val error = response.body?.string()
            val message = response.message
            // For example, a 404 with status message "Not Found" gives "response code : 404 - Not
            // Found"; with an empty status message, the "detail" string of the JSON error body is
            // used instead.
            val errorMessage = when (message.isNotEmpty()) {
                true -> message
                else -> JsonParser.parseString(error).asJsonObject.get("detail").asString
            }
            Result.Error(IOException("response code : ${response.code} - $errorMessage"))
        }
    }
}

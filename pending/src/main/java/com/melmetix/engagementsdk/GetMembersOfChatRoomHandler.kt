/*
 * Fetches one page of a chat room's members and reports their profiles to a MelmeTixCallback. It
 * builds a ChatRepository from the user and configuration and loads the room. It then takes the
 * members URL from the room for FIRST, or from the page cached in sdk.chatRoomMemberListMap for
 * NEXT and PREVIOUS. That URL is fetched with an authorized GET on the IO dispatcher, and the
 * parsed page is cached back in the map so later calls can follow its links.
 */
package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomMemberListResponse
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.chat.data.repository.ChatRepository
import com.melmetix.engagementsdk.core.exceptionhelpers.safeRemoteApiCall
import com.melmetix.engagementsdk.core.services.network.RequestType
import com.melmetix.engagementsdk.core.services.network.Result
import com.melmetix.engagementsdk.core.utils.LogLevel
import com.melmetix.engagementsdk.core.utils.addAuthorizationBearer
import com.melmetix.engagementsdk.core.utils.addUserAgent
import com.melmetix.engagementsdk.core.utils.handler
import com.melmetix.engagementsdk.core.utils.minimumLogLevel
import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The user and configuration arrive as the argument, while the room, direction and callback are
 * fixed for each instance.
 */
class GetMembersOfChatRoomHandler(
    private val sdk: EngagementSDK,
    private val chatRoomId: String,
    private val melmeTixPagination: MelmeTixPagination,
    private val melmeTixCallback: MelmeTixCallback,
) : (Pair<MelmeTixUser, EngagementSDK.SdkConfiguration>?) -> Unit {

    override fun invoke(pair: Pair<MelmeTixUser, EngagementSDK.SdkConfiguration>?) {
        // A null pair does nothing at all: no request is made and the callback is never invoked.
        pair?.let {
            // A repository is built on each invocation from the user's token and id and the
            // configuration's PubNub settings.
            val chatRepository = ChatRepository(
                pubNubKey = pair.second.pubNubKey,
                accessToken = pair.first.accessToken,
                currentUserId = pair.first.id,
                analyticsServiceDelegate = MockAnalyticsService(),
                pubNubPublishKey = pair.second.pubnubPublishKey,
                pubNubOrigin = pair.second.pubnubOrigin,
                pubnubHeartbeatInterval = pair.second.pubnubHeartbeatInterval,
                pubnubPresenceTimeout = pair.second.pubnubPresenceTimeout
            )
            sdk.uiScope.launch {

                val chatRoomRes = chatRepository.fetchChatRoom(chatRoomId, pair.second.chatRoomDetailUrlTemplate)
                // A failed room lookup stops here, and a result that is neither Success nor Error
                // returns without calling the callback.
                if (chatRoomRes !is Result.Success) {
                    if (chatRoomRes is Result.Error) {
                        melmeTixCallback.onResponse(null, chatRoomRes.exception.message)
                    }
                    return@launch
                }
                // NEXT and PREVIOUS need an earlier successful call for this chatRoomId, since
                // they read links from the page cached below; with no cached page or no further
                // link, url is null.
                val url = when (melmeTixPagination) {
                    MelmeTixPagination.FIRST -> (chatRoomRes.data as ChatRoom).membershipsUrl

                    MelmeTixPagination.NEXT -> sdk.chatRoomMemberListMap.get(
                        chatRoomId
                    )?.next

                    MelmeTixPagination.PREVIOUS -> sdk.chatRoomMemberListMap.get(
                        chatRoomId
                    )?.previous
                }
                if (url == null) {
                    melmeTixCallback.onResponse(null, "No More data to load")
                    return@launch
                }

                val dataClient = sdk.dataClient
                val accessToken = pair.first.accessToken
                val apiCallResult = safeRemoteApiCall({
                    withContext(Dispatchers.IO) {
                        val level = LogLevel.Debug
                        if (level >= minimumLogLevel) {
                            // Only whether a token is present is logged, not the token itself.
                            val message = "url : $url ,has AccessToken:${accessToken != null}"
                            val tag = CoroutineScope::class.java.canonicalName ?: "com.melmetix"
                            level.logger.invoke(tag, message)
                            handler?.invoke(message)
                        }
                        val request = Request.Builder()
                            .url(url)
                            .method(RequestType.GET.name, null)
                            .addUserAgent()
                            .addAuthorizationBearer(accessToken)
                            .build()
                        val response: Response = dataClient.client.newCall(request).execute()
                        val result: Result<ChatRoomMemberListResponse> = if (response.isSuccessful) {
                            Result.Success(
                                dataClient.gson.fromJson(
                                    response.body()?.string(),
                                    ChatRoomMemberListResponse::class.java
                                )
                            )
                        } else {
                            // Prefer the HTTP status message, fall back to the server's "detail" field
                            val errorMsg = if (response.message().isNotEmpty()) {
                                response.message()
                            } else {
                                // runCatching turns a missing or non-JSON body into null instead
                                // of an exception, so the code falls through to the status
                                // message.
                                val errorJson: JsonObject? = runCatching { JsonParser.parseString(response.body()?.string()).asJsonObject }.getOrNull()
                                errorJson?.get("detail")?.takeIf { it.isJsonPrimitive }?.asString ?: response.message()
                            }
                            // For example, a 404 with an empty status message and a body whose
                            // detail is "Not found" yields "response code : 404 - Not found".
                            Result.Error(IOException("response code : ${response.code()} - $errorMsg"))
                        }
                        result
                    }
                })

                when (apiCallResult) {
                    is Result.Success -> {
                        // The whole response is cached per room and overwrites the previous page,
                        // so the next NEXT or PREVIOUS follows this page's links.
                        sdk.chatRoomMemberListMap.put(chatRoomId, apiCallResult.data)
                        // Null results entries and entries without a profile are dropped; a null
                        // results list reaches the callback as null with no error.
                        melmeTixCallback.onResponse(apiCallResult.data.results?.mapNotNull { it?.profile }, null)

                    }
                    is Result.Error -> {
                        melmeTixCallback.onResponse(null, apiCallResult.exception.message)
                    }
                }
            }
        }
    }
}

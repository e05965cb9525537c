/*
 * Stand-in for the MelmeTix engagement SDK's entry point (the SDK is not served). Its servers are
 * out of reach, so it makes its user on the device: an anonymous user whose access token is the
 * one the app keeps (from accessTokenDelegate) or else a new random one. It reports that user on
 * userStream and hands the token to accessTokenDelegate to keep, as the SDK does with a token it
 * uses. Content sessions get no chat messages or widgets.
 */
package com.melmetix.engagementsdk

import android.content.Context
import com.melmetix.engagementsdk.core.AccessTokenDelegate
import com.melmetix.engagementsdk.core.services.network.EngagementDataClientImpl
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.publicapis.MelmeTixUserApi
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class EngagementSDK(
    val clientId: String,
    val applicationContext: Context,
    private val delegate: ErrorDelegate? = null,
    private val accessTokenDelegate: AccessTokenDelegate? = null
) {
    private val user = MelmeTixUser(
        "",
        accessTokenDelegate?.getAccessToken()?.takeIf { it.isNotEmpty() } ?: "guest-" + UUID.randomUUID()
    )

    /** The SDK's user. */
    val userStream: Stream<MelmeTixUserApi> = ValueStream(EngagementSDKUserStream(user))

    /** The name the user shows in chat. */
    var chatNickname = ""
        private set

    init {
        accessTokenDelegate?.storeAccessToken(user.accessToken)
    }

    fun createContentSession(programId: String): MelmeTixContentSession = MelmeTixContentSession(programId)

    fun updateChatNickname(nickname: String) {
        chatNickname = nickname
    }

    /** The SDK's settings from its servers: the URL templates of its endpoints. */
    class SdkConfiguration(val leaderboardDetailUrlTemplate: String?)

    /** The settings the SDK got from its servers; none comes, as they are out of reach. */
    internal val configurationStream: Stream<SdkConfiguration> = ValueStream()

    /** Where the SDK's calls run and report back: the main thread. */
    internal val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The SDK's HTTP client. */
    internal val dataClient = EngagementDataClientImpl()
}

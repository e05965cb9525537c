/*
 * Fetches one leaderboard's details once an SDK configuration arrives and hands the result to a
 * callback. The object is itself the listener for a configuration. On a non-null configuration it
 * drops the subscription, launches a coroutine on the SDK's UI scope, runs
 * leaderBoardEntryRemoteCall through safeRemoteApiCall and reports the outcome.
 */
package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.core.data.models.LeaderBoard
import com.melmetix.engagementsdk.core.data.models.toLeadBoard
import com.melmetix.engagementsdk.core.exceptionhelpers.safeRemoteApiCall
import com.melmetix.engagementsdk.core.services.network.RequestType
import com.melmetix.engagementsdk.core.services.network.Result
import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import kotlinx.coroutines.launch

internal class LeaderBoardDetailsSubscriber(
    private val sdk: EngagementSDK,
    private val leaderBoardID: String,
    private val melmeTixCallback: MelmeTixCallback<LeaderBoard>
) : (EngagementSDK.SdkConfiguration?) -> Unit {

    /**
     * A null configuration does nothing and does not unsubscribe.
     */
    override fun invoke(sdkConfig: EngagementSDK.SdkConfiguration?) {

        sdkConfig?.also { sdkConfiguration ->
            sdk.configurationStream.unsubscribe(sdk)
            with(sdk.uiScope) {
                launch {
                    val result = safeRemoteApiCall {
                        // E.g. template /leaderboards/{leaderboard_id}/ with id abc becomes
                        // /leaderboards/abc/; no access token or body is sent.
                        leaderBoardEntryRemoteCall(sdk.dataClient,sdkConfiguration.leaderboardDetailUrlTemplate?.replace(
                           "{leaderboard_id}",
                           leaderBoardID
                       ).toString(),null, RequestType.GET,null)
                    }
                    // The callback receives either the converted LeaderBoard or the exception
                    // message, with the other argument null.
                    if (result is Result.Success) {
                        melmeTixCallback.onResponse(result.data.toLeadBoard(), null)
                    } else if (result is Result.Error) {
                        melmeTixCallback.onResponse(null, result.exception.message)
                    }
                }
            }
        }
    }
}

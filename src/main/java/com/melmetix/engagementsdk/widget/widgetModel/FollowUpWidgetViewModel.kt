/*
 * Mediator contract for a follow-up widget: it exposes voteResults as a stream, a predictionVoteId
 * string and a claimRewards action.
 */
package com.melmetix.engagementsdk.widget.widgetModel

import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.widget.model.MelmeTixWidgetResult
import com.melmetix.engagementsdk.widget.viewModel.MelmeTixWidgetMediator

internal interface FollowUpWidgetViewModel : MelmeTixWidgetMediator {
    fun claimRewards()
    val voteResults: Stream<MelmeTixWidgetResult>
    val predictionVoteId: String
}

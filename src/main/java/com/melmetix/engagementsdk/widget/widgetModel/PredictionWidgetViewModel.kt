/*
 * Mediator contract for a prediction widget: lockInVote takes an option id, and voteResults
 * streams widget results.
 */
package com.melmetix.engagementsdk.widget.widgetModel

import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.widget.model.MelmeTixWidgetResult
import com.melmetix.engagementsdk.widget.viewModel.MelmeTixWidgetMediator

internal interface PredictionWidgetViewModel : MelmeTixWidgetMediator {
    fun lockInVote(optionID: String)
    val voteResults: Stream<MelmeTixWidgetResult>
}

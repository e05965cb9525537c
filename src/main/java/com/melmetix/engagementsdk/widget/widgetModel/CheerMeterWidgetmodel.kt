/*
 * Mediator contract for a cheer meter widget: submitVote sends a vote by option id, and
 * voteResults streams widget results.
 */
package com.melmetix.engagementsdk.widget.widgetModel

import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.widget.model.MelmeTixWidgetResult
import com.melmetix.engagementsdk.widget.viewModel.MelmeTixWidgetMediator

internal interface CheerMeterWidgetmodel : MelmeTixWidgetMediator {
    fun submitVote(optionID: String)
    val voteResults: Stream<MelmeTixWidgetResult>
}

/*
 * Mediator contract for a quiz widget: lockInAnswer takes an option id, and voteResults streams
 * widget results.
 */
package com.melmetix.engagementsdk.widget.widgetModel

import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.widget.model.MelmeTixWidgetResult
import com.melmetix.engagementsdk.widget.viewModel.MelmeTixWidgetMediator

internal interface QuizWidgetModel : MelmeTixWidgetMediator {
    val voteResults: Stream<MelmeTixWidgetResult>
    fun lockInAnswer(optionID: String)
}

/*
 * Mediator contract for an image slider widget: lockInVote takes a magnitude as a Double, and
 * voteResults streams widget results.
 */
package com.melmetix.engagementsdk.widget.widgetModel

import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.widget.model.MelmeTixWidgetResult
import com.melmetix.engagementsdk.widget.viewModel.MelmeTixWidgetMediator

internal interface ImageSliderWidgetModel : MelmeTixWidgetMediator {
    fun lockInVote(magnitude: Double)
    val voteResults: Stream<MelmeTixWidgetResult>
}

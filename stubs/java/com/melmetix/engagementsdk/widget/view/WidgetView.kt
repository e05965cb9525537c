/*
 * Stand-in for the MelmeTix engagement SDK's widget view (the SDK is not served): an empty frame,
 * since no widget arrives without the MelmeTix servers.
 */
package com.melmetix.engagementsdk.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.melmetix.engagementsdk.EngagementSDK
import com.melmetix.engagementsdk.MelmeTixContentSession
import com.melmetix.engagementsdk.MelmeTixWidget

class WidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var session: MelmeTixContentSession? = null
        private set

    fun setSession(session: MelmeTixContentSession) {
        this.session = session
    }

    fun displayWidget(sdk: EngagementSDK, widget: MelmeTixWidget) {
        contentDescription = "widget " + widget.id
    }
}

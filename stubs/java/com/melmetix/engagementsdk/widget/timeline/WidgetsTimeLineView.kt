/*
 * Stand-in for the MelmeTix engagement SDK's widget timeline (the SDK is not served): says that
 * no widgets have arrived, since the MelmeTix servers are not reached. applyTheme takes the
 * theme's "backgroundColor" (#RRGGBB) when it has one.
 */
package com.melmetix.engagementsdk.widget.timeline

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.melmetix.engagementsdk.EngagementSDK

class WidgetsTimeLineView(context: Context, val viewModel: WidgetTimeLineViewModel, val sdk: EngagementSDK) :
    FrameLayout(context) {
    init {
        addView(TextView(context).apply {
            gravity = Gravity.CENTER
            text = "No widgets yet."
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun applyTheme(theme: JsonObject) {
        val color = theme.get("backgroundColor")?.takeIf { it.isJsonPrimitive }?.asString ?: return
        try {
            setBackgroundColor(Color.parseColor(color))
        } catch (e: IllegalArgumentException) {
            // a colour the view can't read leaves the background as it is
        }
    }
}

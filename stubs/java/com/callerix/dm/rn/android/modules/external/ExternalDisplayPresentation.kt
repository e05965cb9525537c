/*
 * Stand-in for the external-display module's cover (the module is not served): a presentation
 * that fills an external display with black, so the app's content does not show there.
 */
package com.callerix.dm.rn.android.modules.external

import android.app.Presentation
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Display
import android.view.View

class ExternalDisplayPresentation(context: Context, display: Display) : Presentation(context, display) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(context).apply { setBackgroundColor(Color.BLACK) })
    }
}

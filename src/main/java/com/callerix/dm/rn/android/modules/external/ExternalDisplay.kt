/*
 * Covers every non-default display with an ExternalDisplayPresentation each time updateContents
 * runs. The constructor registers a display listener, so an added display triggers a full rebuild
 * and a removed display has its presentation dismissed. Presentations are kept per display id in a
 * map that blockExternalDisplay fills and hidePresentation empties.
 * unregisterAllExternalDisplayListeners dismisses them all but leaves the listener registered.
 */
package com.callerix.dm.rn.android.modules.external

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display

import timber.log.Timber

class ExternalDisplay(
    private val context: Context,
    private val displayManager: DisplayManager
) {

    var activity: Activity? = null

    private var presentations = HashMap<Int, ExternalDisplayPresentation>()

    private var displayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {

        override fun onDisplayAdded(displayId: Int) {
            Timber.i("ONDISPLAYADDED ")
            updateContents()
        }

        override fun onDisplayChanged(displayId: Int) {
            Timber.i("ONDISPLAYCHANGED ")
        }

        override fun onDisplayRemoved(displayId: Int) {
            hidePresentation(displayId)
            Timber.i("ONDISPLAYREMOVED ")
        }
    }

    init {
        // With a null handler, callbacks arrive on the looper of the thread that constructs this
        // object.
        displayManager.registerDisplayListener(displayListener, null)
    }

    fun updateContents() {
        try {

            val displays: Array<out Display> = displayManager.displays
            for (display in displays) {
                // With the default display 0 and external displays 2 and 3, presentations are
                // created for 2 and 3 only.
                if (display.displayId != Display.DEFAULT_DISPLAY) {
                    blockExternalDisplay(display)
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "External Device notification error")
        }
    }

    fun unregisterAllExternalDisplayListeners() {
        try {
            // copy the keys, hidePresentation removes entries from the map
            val set = presentations.keys.toList()
            for (integer in set) {
                hidePresentation(integer)
            }
        } catch (e: Exception) {
            Timber.w(e, "External Device unregisterExternalDisplayListener error")
        }
    }

    private fun blockExternalDisplay(display: Display) {
        try {
            // Any presentation already on this display is dismissed first, so a repeated update
            // replaces it instead of stacking a second one.
            if (presentations.get(display.displayId) != null) {
                hidePresentation(display.displayId)
            }

            // On API 25 and below the current activity is used as the context. If no activity is
            // set, nothing is shown on that display.
            val context: Context? = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                activity
            } else {
                this.context
            }

            if (context != null) {
                val presentation = ExternalDisplayPresentation(context, display)
                presentation.show()
                presentations.put(display.displayId, presentation)
            }
        } catch (e: Exception) {
            Timber.w(e, "External Device blockExternalDisplay error")
        }
    }

    private fun hidePresentation(displayId: Int) {
        try {
            val presentation = presentations.get(displayId)
            if (presentation != null) {
                // The entry is removed before the display check, so the map drops the presentation
                // even when that check returns early without dismissing.
                presentations.remove(displayId)
                presentation.display ?: return
                presentation.dismiss()
            }
        } catch (e: Exception) {
            Timber.w(e, "External Device hidePresentation error")
        }
    }
}

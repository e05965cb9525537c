/*
 * Drives ExternalDisplay from activity lifecycle callbacks once this object is registered with the
 * Application. A started activity becomes its activity, resuming covers all external displays, and
 * pausing dismisses those presentations. Destroying an activity clears the reference only if it is
 * still the same activity. The ExternalDisplay, and with it the display listener, is created
 * lazily on the first of these callbacks.
 */
package com.callerix.dm.rn.android.modules.external

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle

class ExternalDisplayBlockerActivityLifecycleListener(private val context: Context) :
    Application.ActivityLifecycleCallbacks {

    private val externalDisplay: ExternalDisplay by lazy {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        ExternalDisplay(context, displayManager)
    }

    override fun onActivityPaused(activity: Activity) {
        externalDisplay.unregisterAllExternalDisplayListeners()
    }

    override fun onActivityStarted(activity: Activity) {
        externalDisplay.activity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (externalDisplay.activity == activity) {
            externalDisplay.activity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        externalDisplay.updateContents()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}

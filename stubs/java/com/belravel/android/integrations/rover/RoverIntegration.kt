/*
 * Stand-in for the Rover integration (com.belravel.android.integrations.rover, over the Rover SDK),
 * which no registry serves: it keeps what the app tells it (the token, URL schemes and domains,
 * push tags and token, location permission) and sends nothing anywhere.
 */
package com.belravel.android.integrations.rover

import android.content.Context
import android.content.Intent

object RoverIntegration {
    var initialized = false
        private set
    var sdkToken: String? = null
        private set
    var urlSchemes: List<String> = emptyList()
        private set
    var associatedDomains: List<String> = emptyList()
        private set
    var pushTags: List<String> = emptyList()
        private set
    var pushToken: String? = null
        private set
    var locationPermissionGranted = false
        private set
    var messageCenterIntent: Intent? = null
        private set

    /** Starts Rover; tokenProvider is asked for the push token, which it hands to the callback it gets. */
    fun initRoverIntegration(
        token: String,
        context: Context,
        schemes: List<String>,
        domains: List<String>,
        smallIconRes: Int,
        openMessageCenter: Intent?,
        tokenProvider: (((String) -> Unit) -> Unit)
    ) {
        sdkToken = token
        urlSchemes = schemes
        associatedDomains = domains
        messageCenterIntent = openMessageCenter
        initialized = true
        tokenProvider { pushToken = it }
    }

    fun setPushTags(tags: List<String>) {
        pushTags = tags
    }

    fun setLocationPermissionGranted() {
        locationPermissionGranted = true
    }

    fun setPushToken(token: String) {
        pushToken = token
    }
}

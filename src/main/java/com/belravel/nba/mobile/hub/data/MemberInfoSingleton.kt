package com.belravel.nba.mobile.hub.data

/**
 * The member record last loaded (by the season ticket hub or an account rep card), for the rest
 * of the app; null until one is loaded.
 */
object MemberInfoSingleton {
    @Volatile
    private var information: Information? = null

    fun setInformation(information: Information) {
        this.information = information
    }

    fun getInformation(): Information? = information
}

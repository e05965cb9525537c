package com.belravel.nba.mobile.home.recycler.inlineaudioplayer

/** Stops audio that plays on while its screen is left. */
interface BackgroundAudioStateHandler {
    fun stopAudioPlayBack()
}

package com.belravel.nba.mobile.home.recycler.inlineaudioplayer

import android.media.MediaPlayer

/**
 * The one player of audio that cards play in place; the card screens stop it when they are left.
 */
object InlineAudioPlayer : BackgroundAudioStateHandler {
    /** The player of the audio playing in a card, or null. */
    var player: MediaPlayer? = null

    override fun stopAudioPlayBack() {
        player?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        player = null
    }
}

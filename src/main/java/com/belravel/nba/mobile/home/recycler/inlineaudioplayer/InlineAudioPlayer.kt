package com.belravel.nba.mobile.home.recycler.inlineaudioplayer

import android.media.MediaPlayer

/**
 * Plays the audio of a home card inline (one stream at a time); the home screen stops it whenever
 * it leaves.
 */
object InlineAudioPlayer : BackgroundAudioStateHandler {
    private var player: MediaPlayer? = null

    /** Starts the stream, stopping any other first. */
    fun play(url: String) {
        stopAudioPlayBack()
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    override fun stopAudioPlayBack() {
        player?.let {
            it.reset()
            it.release()
        }
        player = null
    }
}

/*
 * Stand-in for the MelmeTix engagement SDK's content session (the SDK is not served): the chat
 * and widgets of one program. No MelmeTix server is reached, so no message or widget arrives; the
 * session only keeps whether it is paused or closed.
 */
package com.melmetix.engagementsdk

class MelmeTixContentSession internal constructor(val programId: String) {
    /** The session's chat room. */
    class ChatSession internal constructor(val programId: String)

    val chatSession = ChatSession(programId)
    var isPaused = false
        private set
    var isClosed = false
        private set

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    fun close() {
        isClosed = true
    }
}

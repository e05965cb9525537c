/*
 * Stand-in for the MelmeTix engagement SDK's chat view (the SDK is not served): says that chat is
 * not available, since no chat server is reached.
 */
package com.melmetix.engagementsdk.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.melmetix.engagementsdk.MelmeTixContentSession

class ChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        text = "Chat is not available right now."
    }

    fun setSession(session: MelmeTixContentSession.ChatSession) {
        contentDescription = "chat " + session.programId
    }
}

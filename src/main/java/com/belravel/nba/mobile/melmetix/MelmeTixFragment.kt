/*
 * Shows a chat or widget session for one program. newInstance puts the program id and type into
 * the arguments. onCreate reads them and creates and initialises MelmeTixManager. onCreateView
 * starts the session that matches the type in its own layout. The lifecycle callbacks then resume,
 * pause and close that session, so the manager must exist before onCreateView runs.
 */
package com.belravel.nba.mobile.melmetix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.melmetix.engagementsdk.chat.ChatView
import com.melmetix.engagementsdk.widget.view.WidgetView
import com.belravel.common.android.fragment.YinzSupportFragment
import com.belravel.nfl.bills.R
import kotlin.jvm.JvmStatic

class MelmeTixFragment : YinzSupportFragment() {

    companion object {
        /**
         * These key strings have the same text as the activity's extras but are used only for this
         * fragment's arguments.
         */
        private const val KEY_LIVE_LIKE_PROGRAM_ID = "live like program id"
        private const val KEY_LIVE_LIKE_TYPE = "live like type"

        @JvmStatic
        fun newInstance(programId: String, type: String): Fragment {
            val fragment = MelmeTixFragment()
            val args = Bundle()
            args.apply {
                putString(KEY_LIVE_LIKE_PROGRAM_ID, programId)
                putString(KEY_LIVE_LIKE_TYPE, type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var melmeTixManager: MelmeTixManager
    private lateinit var programId: String
    private lateinit var type: MelmeTixType

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing program id becomes an empty string.
        programId = arguments?.getString(KEY_LIVE_LIKE_PROGRAM_ID) ?: ""
        // The type argument must be present, because !! throws otherwise. newInstance always sets
        // it.
        type = MelmeTixType.getType(arguments?.getString(KEY_LIVE_LIKE_TYPE)!!)
        melmeTixManager = MelmeTixManager(activity)
        melmeTixManager.init()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // CHAT gets a layout with both a chat view and a widget view. Every other type gets a
        // widget-only container.
        val view = if (type == MelmeTixType.CHAT) {
            val view = inflater.inflate(R.layout.live_like_chat_fragment, container, false)
            melmeTixManager.startChatContentSession(
                programId,
                view.findViewById<ChatView>(R.id.live_like_chat_view),
                view.findViewById<WidgetView>(R.id.live_like_widget_view)
            )
            view
        } else {
            val view = inflater.inflate(R.layout.live_like_widget_fragment, container, false)
            melmeTixManager.startWidgetContentSession(
                programId,
                view.findViewById<ViewGroup>(R.id.live_like_widget_view_container)
            )
            view
        }
        // Panning keeps the window size fixed when the soft keyboard opens, shifting content
        // instead of resizing it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        return view
    }

    override fun onResume() {
        super.onResume()
        melmeTixManager.resumeSession()
    }

    override fun onPause() {
        super.onPause()
        melmeTixManager.pauseSession()
    }

    override fun onDestroy() {
        // The session is closed before the fragment's own teardown runs.
        melmeTixManager.closeSession()
        super.onDestroy()
    }

}

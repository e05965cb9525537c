/*
 * Wraps the engagement SDK so screens can show chat or a widget timeline for a program. init
 * builds the SDK in one of two ways. With no stored access token, it subscribes to the SDK's user
 * stream and saves each new user's token. With a stored token, it passes that token in through an
 * access token delegate. init must run before either start method, since both read engagementSDK.
 * pause, resume and close act on the session made by the latest start call. persistUserToken sends
 * the token to the profile on an IO thread and handles the result on the main thread. closeSession
 * also cancels that save if it is still running.
 */
package com.belravel.nba.mobile.melmetix

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.melmetix.engagementsdk.EngagementSDK
import com.melmetix.engagementsdk.MelmeTixContentSession
import com.melmetix.engagementsdk.chat.ChatView
import com.melmetix.engagementsdk.core.AccessTokenDelegate
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.widget.timeline.WidgetTimeLineViewModel
import com.melmetix.engagementsdk.widget.timeline.WidgetsTimeLineView
import com.melmetix.engagementsdk.widget.view.WidgetView
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.data.ProfileData
import com.belravel.nba.mobile.profile.Profile
import com.belravel.nfl.bills.R
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A null activity makes init do nothing, so engagementSDK stays unassigned and any later start
 * call throws UninitializedPropertyAccessException.
 */
class MelmeTixManager(private val activity: Activity?) {

    /**
     * Assigned only by init; both start methods and the timeline view depend on it.
     */
    private lateinit var engagementSDK: EngagementSDK
    /**
     * Replaced by every start call, so pause, resume and close affect only the most recent
     * session.
     */
    private lateinit var contentSession: MelmeTixContentSession
    /**
     * Assigned only inside persistUserToken. closeSession reads it only once it has been assigned.
     */
    private lateinit var profileUpdateSubscription : Subscription

    companion object {
        const val TAG = "MelmeTixManager"
    }

    fun init() {
        activity?.let {activity ->
            val clientId = activity.resources.getString(R.string.live_like_client_id_prod)
            val token = BelravelAccountManager.getMelmeTixAccessToken()
            if (token.isNullOrEmpty()) {
                // No stored token yet: let the SDK create a user and persist its token
                engagementSDK = EngagementSDK(clientId, activity.applicationContext)
                val key = "_"
                // Null users from the stream are skipped; each non-null user has its access token
                // persisted.
                engagementSDK.userStream.subscribe(key) { api ->
                    api?.also { user ->
                        persistUserToken(user.accessToken)
                    }
                }
            } else {
                // The stored token is handed to the SDK through getAccessToken, and any non-empty
                // token the SDK returns through storeAccessToken is persisted again.
                engagementSDK = EngagementSDK(
                    applicationContext = activity.applicationContext,
                    delegate = object :
                        ErrorDelegate() {
                        override fun onError(error: String) {
                            println("MelmeTixApplication.onError--->$error")
                        }
                    },
                    accessTokenDelegate = object : AccessTokenDelegate {
                        override fun storeAccessToken(accessToken: String?) {
                            if (!accessToken.isNullOrEmpty()) {
                                persistUserToken(accessToken)
                            }
                        }

                        // Returns the token captured when init ran, not a fresh read from the
                        // account manager.
                        override fun getAccessToken(): String? {
                            return token
                        }
                    },
                    clientId = clientId
                )
            }
        }
    }

    /**
     * The chat view is bound to the session's chat session and the widget view to the whole
     * session; then the chat nickname is set from the best display name.
     */
    fun startChatContentSession(programId : String, chatView: ChatView, widgetView: WidgetView) {
        contentSession = engagementSDK.createContentSession(programId)
        chatView.setSession(contentSession.chatSession)
        widgetView.setSession(contentSession)

        BelravelAccountManager.getBestDisplayName().let {
            engagementSDK.updateChatNickname(it)
        }
    }

    /**
     * Builds a timeline view over a view model for the new session, themes it from an asset, and
     * appends it to the container; needs a non-null activity.
     */
    fun startWidgetContentSession(programId : String, widgetViewContainer : ViewGroup) {
        contentSession = engagementSDK.createContentSession(programId)
        val viewModel = WidgetTimeLineViewModel(contentSession)
        val widgetTimeLineView = WidgetsTimeLineView(activity!!, viewModel, engagementSDK)

        // The theme asset is read and parsed again on every widget session start.
        widgetTimeLineView.applyTheme(JsonParser.parseString(loadJSONFromAsset("belravelTheme.json")).asJsonObject)

        widgetViewContainer.addView(widgetTimeLineView)
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; on
     * IOException it prints the stack trace and returns null.
     */
    fun loadJSONFromAsset(fileName: String): String? {
        return try {
            val inputStream: InputStream = activity!!.assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }

    fun pauseSession() {
        contentSession.pause()
    }

    fun resumeSession() {
        contentSession.resume()
    }

    /**
     * The isInitialized check is needed because the subscription exists only if a token was ever
     * persisted; an unchecked read would throw.
     */
    fun closeSession() {
        contentSession.close()
        if (::profileUpdateSubscription.isInitialized && !profileUpdateSubscription.isUnsubscribed) {
            profileUpdateSubscription.unsubscribe()
        }
    }

    /**
     * Stores the token under the "USER" segment; only a successful update writes profileData into
     * the locally stored profile, while errors are just logged.
     */
    private fun persistUserToken(accessToken: String?) {
        Log.d(TAG, "Saving user profile data for segment : USER")
        val profileData = ProfileData().apply {
            setMelmeTixAccessToken(accessToken, "USER")
        }
        // Each call overwrites the field, so closeSession can cancel only the latest save.
        profileUpdateSubscription = Profile.updateProfileObservable(profileData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Profile> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    Log.d(TAG, "Error saving user profile data for segment : USER + $e")
                }

                override fun onNext(t: Profile?) {
                    Log.d(TAG, "Successfully saved user profile data for segment : USER")
                    BelravelAccountManager.updateStoredUserProfile(activity, profileData)
                }
            })
    }
}

/*
 * The client must be initialized before anything else, because every Storage and NotificationStore
 * call reads the context that only initialize sets. The SDK reports back through onEvent, onError
 * and onMessage, since this instance is passed to it as the listener. The unread count starts from
 * the stored count at start-up, is raised by each chat notification, and returns to zero when the
 * chat screen loads or the client is reset. Sign-out and reset work in layers: reset first signs
 * out, then also clears the configuration, the push token and the unread count.
 */
package com.ralriren.RalriRenAndroid.core.chat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.raldatro.androidchatsdk.RaldatroSdk
import com.raldatro.androidchatsdk.internal.notifications.NotificationStore
import com.raldatro.androidchatsdk.internal.storage.Message
import com.raldatro.androidchatsdk.internal.storage.Storage
import com.raldatro.androidchatsdk.models.ChatClientEvent
import com.raldatro.androidchatsdk.models.ChatEventListener
import com.raldatro.androidchatsdk.models.ErrorType
import com.raldatro.androidchatsdk.models.Settings
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's one entry to chat (the web-widget chat SDK): starts it, tells chat links apart, keeps
 * the push registration, and holds the unread count and the chat events for the help and more
 * screens.
 */
@Singleton
class ChatClient @Inject constructor() : ChatEventListener {

    companion object {
        /**
         * Matched as a prefix of the intent's data string, so links that go on past this text are
         * chat links too.
         */
        const val CHAT_DEEP_LINK = "ralriren://chat"
        /**
         * Read as a boolean, both from the launching intent and from the bundle that startChat
         * receives.
         */
        const val EXTRA_FROM_PUSH = "FromPushNotification"
        private const val TAG = "ChatClient"
    }

    /**
     * If a method runs before initialize, Kotlin throws UninitializedPropertyAccessException when
     * it reads this.
     */
    private lateinit var context: Context

    /**
     * The single source behind unreadCount, unreadMessageCount and unreadCount(), which all return
     * this same LiveData; it holds 0 until initialize reads the stored count.
     */
    private val unread = MutableLiveData(0)
    val unreadCount: LiveData<Int> = unread
    val unreadMessageCount: LiveData<Int> get() = unread
    fun unreadCount(): LiveData<Int> = unread

    private val events = MutableLiveData<ChatClientEvent>()
    val chatEvents: LiveData<ChatClientEvent> = events

    fun initialize(application: Application) {
        context = application.applicationContext
        val settings = Settings(context.getString(R.string.chat_app_id), context.getString(R.string.chat_environment))
        RaldatroSdk.initialize(context, settings, this)
        // setValue rather than postValue, so initialize has to run on the main thread.
        unread.value = NotificationStore.unreadMessages(context)
    }

    /**
     * A null data string makes the safe call null, and the comparison with true turns that into
     * false.
     */
    fun isDeepLink(intent: Intent): Boolean = intent.dataString?.startsWith(CHAT_DEEP_LINK) == true

    fun isChatIntent(intent: Intent): Boolean = isDeepLink(intent) || intent.getBooleanExtra(EXTRA_FROM_PUSH, false)

    fun handlesIntent(intent: Intent): Boolean = isChatIntent(intent)

    fun startChat(activity: Activity, extras: Bundle? = null) {
        // A missing bundle and a missing extra both give false, so the chat opens as not started
        // from a push.
        RaldatroSdk.open(activity, extras?.getBoolean(EXTRA_FROM_PUSH) == true)
    }

    fun open(activity: Activity, extras: Bundle?) = startChat(activity, extras)

    /** Registers this device for chat pushes again, under a new push token when one is given. */
    fun refreshChat(pushToken: String? = null) {
        // The new token is stored before the device is registered again; with no token, only the
        // registration runs.
        pushToken?.let { Storage.savePushToken(context, it) }
        Storage.registerDeviceID(context)
    }

    fun onChatNotification() {
        // postValue lets a push handler call this from any thread; the count shown is the one
        // NotificationStore returns.
        unread.postValue(NotificationStore.addUnreadMessage(context))
    }

    fun release() = RaldatroSdk.close()

    fun enablePush() = Storage.registerDeviceID(context)

    fun disablePush() = Storage.unregisterDeviceID(context)

    /**
     * Keeps the configuration, the push token and the unread count; only reset removes those.
     */
    fun signOut() {
        Storage.unregisterDeviceID(context)
        Storage.deleteUser(context)
        Storage.clearMessages(context)
    }

    fun reset() {
        signOut()
        Storage.deleteConfiguration(context)
        Storage.deletePushToken(context)
        NotificationStore.clearUnreadMessages(context)
        unread.postValue(0)
    }

    override fun onEvent(event: ChatClientEvent) {
        // The count is cleared before the event goes out; because postValue merges posts, several
        // events posted before the main thread runs reach observers as the last one only.
        if (event == ChatClientEvent.ChatClientLoaded) unread.postValue(0)
        events.postValue(event)
    }

    override fun onError(error: ErrorType) {
        Log.w(TAG, "Chat error: $error")
    }

    override fun onMessage(body: String) {
        // An incoming message body is stored through Storage with the Message flag set to false.
        Storage.addMessage(context, Message(body, false))
    }
}

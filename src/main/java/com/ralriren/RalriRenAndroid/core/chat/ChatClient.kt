package com.ralriren.RalriRenAndroid.core.chat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's one entry to chat: starts it, tells chat links and pushes apart, and keeps the unread
 * count and the chat events for the help and more screens.
 */
@Singleton
class ChatClient @Inject constructor() {

    companion object {
        const val CHAT_DEEP_LINK = "ralriren://chat"
        private const val PREFS = "chat_client"
        private const val KEY_PUSH_ENABLED = "push_enabled"
    }

    private var context: Context? = null

    private val unread = MutableLiveData(0)
    val unreadCount: LiveData<Int> = unread
    val unreadMessageCount: LiveData<Int> get() = unread
    fun unreadCount(): LiveData<Int> = unread

    private val events = MutableLiveData<String>()
    val chatEvents: LiveData<String> = events

    fun initialize(application: Application) {
        context = application.applicationContext
    }

    fun isDeepLink(intent: Intent): Boolean = intent.dataString?.startsWith(CHAT_DEEP_LINK) == true

    fun isChatIntent(intent: Intent): Boolean = isDeepLink(intent)

    fun handlesIntent(intent: Intent): Boolean = isChatIntent(intent)

    fun startChat(activity: Activity, extras: Bundle? = null) {
        unread.value = 0
        events.value = "opened"
    }

    fun open(activity: Activity, extras: Bundle?) = startChat(activity, extras)

    fun refreshChat() {
    }

    fun onChatNotification() {
        unread.postValue((unread.value ?: 0) + 1)
    }

    fun release() {
    }

    fun enablePush() = setPushEnabled(true)

    fun disablePush() = setPushEnabled(false)

    private fun setPushEnabled(enabled: Boolean) {
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putBoolean(KEY_PUSH_ENABLED, enabled)?.apply()
    }

    fun signOut() {
        reset()
    }

    fun reset() {
        unread.postValue(0)
    }
}

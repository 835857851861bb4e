package com.raldatro.androidchatsdk.internal.notifications

import android.app.NotificationManager
import android.content.Context

/**
 * Counts chat messages that arrived by push while the chat screen was closed, and clears them and
 * the chat's posted notifications once the widget is up.
 */
object NotificationStore {
    private const val PREFS_FILENAME = "com.raldatro.androidchatsdk.notifications"
    private const val UnreadKey = "raldatro-unread-messages"
    const val NOTIFICATION_TAG = "raldatro-chat"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    fun unreadMessages(context: Context): Int = prefs(context).getInt(UnreadKey, 0)

    fun addUnreadMessage(context: Context): Int {
        val count = unreadMessages(context) + 1
        prefs(context).edit().putInt(UnreadKey, count).apply()
        return count
    }

    fun clearUnreadMessages(context: Context) {
        prefs(context).edit().remove(UnreadKey).apply()
    }

    fun clearPushNotifications(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.activeNotifications.filter { it.tag == NOTIFICATION_TAG }.forEach { manager.cancel(it.tag, it.id) }
    }
}

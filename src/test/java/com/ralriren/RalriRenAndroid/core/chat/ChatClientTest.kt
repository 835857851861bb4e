/*
 * Drives a ChatClient directly through one chat session. A chat deep link is recognised, and
 * startChat launches the chat SDK's activity from a plain host activity. Each chat notification
 * raises unreadCount, and a ChatClientLoaded event resets the count to zero and is republished on
 * chatEvents. The main looper is idled before each read of unreadCount or chatEvents, so queued
 * main-thread work has run first.
 */
package com.ralriren.RalriRenAndroid.core.chat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.raldatro.androidchatsdk.models.ChatClientEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatClientTest {

    @Test
    fun chatLinkOpensTheChatScreenAndPushesCountUnreadUntilItLoads() {
        val client = ChatClient().apply { initialize(RuntimeEnvironment.getApplication()) }
        val help = Robolectric.buildActivity(Activity::class.java).setup().get()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ralriren://chat"))
        assertTrue(client.isDeepLink(link))

        // link.extras is null here because the intent carries only data, and startChat is given
        // that null as it stands.
        client.startChat(help, link.extras)
        assertEquals("com.raldatro.androidchatsdk.internal.ChatActivity", shadowOf(help).nextStartedActivity.component?.className)

        client.onChatNotification()
        client.onChatNotification()
        shadowOf(Looper.getMainLooper()).idle()
        // Two notifications before any load give a count of 2.
        assertEquals(2, client.unreadCount.value)

        client.onEvent(ChatClientEvent.ChatClientLoaded)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, client.unreadCount.value)
        assertEquals(ChatClientEvent.ChatClientLoaded, client.chatEvents.value)
    }
}

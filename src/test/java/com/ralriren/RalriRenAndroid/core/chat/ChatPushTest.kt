/*
 * Feeds chat pushes through FcmMessageListenerService inside the full JBApplication and checks the
 * app's chat client. Of two pushes, only the one whose actions name the chat deep link counts as
 * unread. ChatClient.reset then clears three things: the client's unread count, the SDK's
 * NotificationStore count and the SDK's stored push token.
 */
package com.ralriren.RalriRenAndroid.core.chat

import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.firebase.FcmMessageListenerService
import com.raldatro.androidchatsdk.internal.notifications.NotificationStore
import com.raldatro.androidchatsdk.internal.storage.Storage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatPushTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun aChatPushCountsUnreadAndResetClearsTheChat() {
        val app = env.app as JBApplication
        val service = Robolectric.buildService(FcmMessageListenerService::class.java).create().get()
        // Each push carries the same alert text; only the actions JSON differs between calls.
        fun push(actions: String) = service.onMessageReceived(RemoteMessage.Builder("chat")
            .addData("com.urbanairship.push.ALERT", "You have a new message").addData("com.urbanairship.actions", actions).build())

        push("""{"^d":"ralriren://chat"}""")
        push("""{"^d":"ralriren://mytrips"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The push whose actions name the trips link is not counted, so one chat push gives a
        // count of 1.
        assertEquals(1, app.chatClient.unreadCount.value)

        // A token is saved first, so the empty value read after reset shows that reset removed it,
        // not that it was never set.
        Storage.savePushToken(app, "push-token-1")
        app.chatClient.reset()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, app.chatClient.unreadCount.value)
        assertEquals(0, NotificationStore.unreadMessages(app))
        assertEquals("", Storage.load(app, "raldatro-push-token-key"))
    }
}

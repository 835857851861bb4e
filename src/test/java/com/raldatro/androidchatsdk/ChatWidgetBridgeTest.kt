/*
 * Drives the chat client's web widget through its JavaScript bridge under Robolectric, with a
 * local backend serving the device list and the event log. Bridge methods are called by
 * reflection, the way the page's scripts would call them, and state changes are awaited through
 * the client's chatEvents value. The steps depend on order. Server configuration and
 * authentication come before messages, the loaded event follows AppInitialized, and a push token
 * is registered before sign-out removes it.
 */
package com.raldatro.androidchatsdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import com.ralriren.stubs.chat.ChatBackendStandIn
import com.raldatro.androidchatsdk.internal.notifications.NotificationStore
import com.raldatro.androidchatsdk.internal.storage.Storage
import com.raldatro.androidchatsdk.models.ChatClientEvent
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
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
class ChatWidgetBridgeTest {
    private val backend = ChatBackendStandIn().start()

    @After
    fun stop() = backend.stop()

    /**
     * The number of push devices the backend holds for customer c1 on Android.
     */
    private fun devices(): Int =
        JSONArray(URL("${backend.url}/api/v1/orgs/org1/customers/c1/platform/ANDROID/devices").readText()).length()

    private fun waitFor(expected: Int) {
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds because registration reaches the backend asynchronously; the
        // final assert reports the last count seen.
        while (devices() != expected && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(expected, devices())
    }

    private fun awaitEvent(client: ChatClient, expected: ChatClientEvent) {
        val end = System.currentTimeMillis() + 10_000
        while (client.chatEvents.value != expected && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            // Idling the main looper on each turn lets updates posted to it reach chatEvents.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(expected, client.chatEvents.value)
    }

    @Test
    fun widgetEventsRegisterThePushDeviceAndSignOutRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        val client = ChatClient().apply { initialize(app) }
        val help = Robolectric.buildActivity(Activity::class.java).setup().get()
        client.startChat(help)
        // startChat launches the chat screen from the help activity, and the started intent's
        // class is built as a real activity so that its WebView exists.
        val screen = Robolectric.buildActivity(Class.forName(shadowOf(help).nextStartedActivity.component!!.className) as Class<Activity>).setup()
        val chat = screen.get()
        val bridge = shadowOf(chat.findViewById<WebView>(ChatViewIds.webView)).getJavascriptInterface("AndroidInterface")
        // Invokes a bridge method by name, with one String parameter per argument; isAccessible
        // allows the method to be called reflectively.
        fun call(name: String, vararg arg: String) =
            bridge.javaClass.getMethod(name, *arg.map { String::class.java }.toTypedArray()).apply { isAccessible = true }.invoke(bridge, *arg)

        call("storageSave", """{"key":"user","value":{"email":"ana@example.com","name":"Ana"}}""")
        // Points the widget's cluster and event host at the local backend, so later device and
        // event calls land there.
        call("handleEvent", """{"type":"ServerConfiguration","clusterUrl":"${backend.url}","orgId":"org1","providerId":"org1","raldatroSite":"s","raldatroStage":"t","eventHost":"${backend.url}"}""")
        call("handleEvent", """{"type":"AuthenticationSuccess","raldatroCustomerId":"c1"}""")
        call("handleEvent", """{"type":"Message","id":"m1","isUser":false,"content":{"body":"Hello Ana"}}""")
        // A Message event from the agent is stored and can be read back through Storage.
        assertEquals("Hello Ana", Storage.getMessages(app).messages.single().body)
        // The widget boots with the app's provider id
        assertEquals("ralriren-android", JSONObject(call("getConfiguration") as String).getJSONObject("appConfiguration").getString("providerIdentity"))

        // Once the widget is up, the unread count and the loading spinner go
        NotificationStore.addUnreadMessage(app)
        call("handleEvent", """{"type":"AppInitialized"}""")
        awaitEvent(client, ChatClientEvent.ChatClientLoaded)
        assertEquals(0, NotificationStore.unreadMessages(app))
        assertEquals(View.GONE, chat.findViewById<View>(ChatViewIds.loadingLayout)!!.visibility)

        // A chat push that opens the screen again clears the stored messages
        screen.newIntent(Intent().putExtra("FromPushNotification", true))
        awaitEvent(client, ChatClientEvent.ChatClientOpenedFromPushNotification)
        assertEquals(0, Storage.getMessages(app).messages.size)

        // refreshChat with a token registers it, so the backend's device list grows to one.
        client.refreshChat("push-token-1")
        awaitEvent(client, ChatClientEvent.PushTokenRegistered)
        waitFor(1)

        // Sign-out unregisters the same device, bringing the count back to zero.
        client.signOut()
        awaitEvent(client, ChatClientEvent.PushTokenUnregistered)
        waitFor(0)

        // Back closes the chat and reports it to the event host
        chat.onBackPressed()
        awaitEvent(client, ChatClientEvent.ChatClientClosed)
        val end = System.currentTimeMillis() + 10_000
        // Polls the event log until it is no longer empty; its first event must then be CloseChat.
        while (URL("${backend.url}/events").readText() == "[]" && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals("CloseChat", JSONArray(URL("${backend.url}/events").readText()).getJSONObject(0).getString("event"))
        assertTrue(chat.isFinishing)
    }
}

/*
 * Runs the chat SDK against a local chat backend started for each test. The tests check that a
 * sent message and agent events come back in the current user's conversation, that push messages
 * update the unread count, and that the session the API returns survives a new init. Agent events
 * are posted straight to the backend over HTTP, and calling ASAPP.init again models a restart over
 * the same app storage.
 */
package com.dradalin.chatsdk

import android.app.Application
import com.dradalin.chatsdk.push.ASAPPMessagingEventService
import com.dradalin.chatsdk.state.ConversationState
import com.google.firebase.messaging.RemoteMessage
import com.ralriren.stubs.chat.ChatBackendStandIn
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ASAPPTest {
    /**
     * Started when the test instance is built and stopped after each test; its url is the API
     * address passed to ASAPPConfig.
     */
    private val standIn = ChatBackendStandIn().start()

    @After
    fun stop() = standIn.stop()

    /**
     * Posts JSON to the backend's agent endpoint and returns the HTTP status, which the tests
     * don't check.
     */
    private fun agent(json: String) = (URL("${standIn.url}/sdk/v1/agent").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        outputStream.use { it.write(json.toByteArray()) }
        responseCode
    }

    @Test
    fun sentMessageAndAgentReplyComeBackInTheConversationOfTheCurrentUser() {
        val asapp = ASAPP.init(RuntimeEnvironment.getApplication(), ASAPPConfig("ralriren", standIn.url), ASAPPUser("c1"))
        assertTrue(ASAPP.isInitialized)

        // The surrounding spaces are expected to be trimmed in the stored event text.
        asapp.chatRepository.sendTextMessage("  Where is my bag?  ").blockingGet()
        agent("""{"CustomerId":"c1","EventType":"AgentJoined"}""")
        agent("""{"CustomerId":"c1","EventType":"TextMessage","Text":"Let me check."}""")
        // ASAPP.instance is expected to be the same object that init returned.
        val events = ASAPP.instance.chatRepository.fetchEvents().blockingGet()

        // Events without text are dropped, such as the agent joining, and each remaining text is
        // paired with whether the customer sent it.
        assertEquals(listOf("Where is my bag?" to true, "Let me check." to false),
            events.filter { it.text != null }.map { it.text to it.isCustomerEvent })
        assertEquals(ConversationState.LIVE_CHAT, asapp.chatRepository.conversationState.value)

        // Another user has a conversation of their own
        asapp.user = ASAPPUser("c2")
        // Setting the user switches the user manager, and the new user starts with no events and
        // an UNKNOWN conversation state.
        assertEquals("c2", asapp.userManager.user.userIdentifier)
        assertTrue(asapp.chatRepository.fetchEvents().blockingGet().isEmpty())
        assertEquals(ConversationState.UNKNOWN, asapp.chatRepository.conversationState.value)
    }

    @Test
    fun chatPushesCountUnreadMessagesAndOtherPushesAreLeft() {
        val asapp = ASAPP.init(RuntimeEnvironment.getApplication(), ASAPPConfig("ralriren", standIn.url))
        val service = Robolectric.setupService(ASAPPMessagingEventService::class.java)

        // Each ASAPP-origin push without a count adds one, so two pushes give 2.
        service.onMessageReceived(RemoteMessage.Builder("chat").addData("Origin", "ASAPP").build())
        service.onMessageReceived(RemoteMessage.Builder("chat").addData("Origin", "ASAPP").build())
        assertEquals(2, asapp.unreadMessages.value)
        // An UnreadMessages value replaces the count rather than adding to it.
        service.onMessageReceived(RemoteMessage.Builder("chat").addData("Origin", "ASAPP").addData("UnreadMessages", "5").build())
        assertEquals(5, asapp.unreadMessages.value)
        // A push from another origin returns false and leaves the count at 5.
        assertFalse(asapp.onFirebaseMessageReceived(RemoteMessage.Builder("fare").addData("msg", "Sale").build()))
        assertEquals(5, asapp.unreadMessages.value)
    }

    @Test
    fun sessionTheApiGivesIsStoredAndKeptAcrossRestarts() {
        val app = RuntimeEnvironment.getApplication()
        // Fetching events makes this first start obtain and store a session.
        ASAPP.init(app, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c1")).chatRepository.fetchEvents().blockingGet()

        // A new start builds a new graph over the same storage
        ASAPP.init(app, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c1"))
        // graph() belongs to the latest init, so this manager reads what the previous graph
        // stored.
        val sessionManager = ASAPP.graph().sessionManager.get()
        assertEquals(ChatBackendStandIn.COMPANY_ID, sessionManager.currentSession?.companyId)
        assertTrue(sessionManager.sessionAuthTime.time > 0)

        // Saving null clears the stored session, so a further init finds none.
        sessionManager.saveAndPublishNewSession(null)
        assertFalse(ASAPP.init(app, ASAPPConfig("ralriren", standIn.url)).let { ASAPP.graph().sessionManager.get().hasSession })
    }
}

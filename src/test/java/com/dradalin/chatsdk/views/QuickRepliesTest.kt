/*
 * Tests quick replies end to end. An agent event with QuickReplies is fetched from the local
 * backend, turned into a message and shown as buttons, and a tap sends the chosen title back
 * through the same repository. A second test checks the singular and plural labels of the
 * unread-message indicator.
 */
package com.dradalin.chatsdk.views

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPConfig
import com.dradalin.chatsdk.ASAPPUser
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessage
import com.ralriren.stubs.chat.ChatBackendStandIn
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickRepliesTest {
    private val standIn = ChatBackendStandIn().start()

    @After
    fun stop() = standIn.stop()

    @Test
    fun agentsQuickRepliesShowAsButtonsAndATappedOneIsSentAsTheCustomersAnswer() {
        val context = RuntimeEnvironment.getApplication()
        val repository = ASAPP.init(context, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c1")).chatRepository
        (URL("${standIn.url}/sdk/v1/agent").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("""{"CustomerId":"c1","EventType":"TextMessage","Text":"Was your bag checked?","QuickReplies":["Yes","No"]}""".toByteArray()) }
            assertEquals(HttpURLConnection.HTTP_OK, responseCode)
        }
        // The agent's event is the last one fetched, and fromEvent converts it into the message
        // the container displays.
        val message = ASAPPChatMessage.fromEvent(repository.fetchEvents().blockingGet().last())

        val container = ASAPPQuickRepliesContainer(context)
        container.listener = object : ASAPPQuickRepliesContainer.Listener {
            override fun onNewQuestionTapped() = Unit
            override fun onQuickReplyTapped(buttonItem: ASAPPButtonItem, chatMessage: ASAPPChatMessage): Boolean {
                // The listener sends the button title as a customer text, blocking until the
                // backend has it.
                repository.sendTextMessage(buttonItem.title).blockingGet()
                return true
            }
        }
        // With animate = false the container shows at once, so its visibility can be asserted
        // without running an animation.
        container.displayQuickReplies(message, animate = false)
        // The buttons sit in the first page inside the button container, one TextView per reply,
        // in the event's order.
        val page = container.findViewById<android.view.ViewGroup>(R.id.quickRepliesButtonContainer)!!.getChildAt(0) as android.view.ViewGroup
        val buttons = (0 until page.childCount).map { page.getChildAt(it) as TextView }
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(listOf("Yes", "No"), buttons.map { it.text.toString() })

        buttons[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The repository's events now hold the agent's question followed by the sent answer.
        assertEquals(listOf("Was your bag checked?", "No"), repository.events.value!!.map { it.text })
        // The untapped button is disabled once a reply has been chosen.
        assertEquals(false, buttons[0].isEnabled)
    }

    @Test
    fun newMessageIndicatorCountsUnreadMessages() {
        // Starts hidden; only the label text and the content description are checked.
        val indicator = ASAPPNewMessageIndicatorView(RuntimeEnvironment.getApplication()).apply { visibility = View.GONE }
        val label = indicator.findViewById<TextView>(R.id.newMessageLabel)!!

        indicator.updateUnreadMessageCount(1)
        assertEquals("New message", label.text.toString())
        // The content description adds ", button" to the label text.
        assertEquals("New message, button", indicator.contentDescription)
        indicator.updateUnreadMessageCount(3)
        assertEquals("3 new messages", label.text.toString())
    }
}

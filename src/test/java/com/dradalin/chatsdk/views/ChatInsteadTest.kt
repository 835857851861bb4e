/*
 * Shows the chat-instead bottom sheet in a Robolectric activity and reads the titles of its
 * channel rows. This runs first with the API reachable, then again after a restart against an
 * unreachable address, where the stored channels are expected. Clicking the call channel must
 * start a dial intent for the configured number.
 */
package com.dradalin.chatsdk.views

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPChatInstead
import com.dradalin.chatsdk.ASAPPConfig
import com.dradalin.chatsdk.ASAPPUser
import com.dradalin.chatsdk.R
import com.ralriren.stubs.chat.ChatBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatInsteadTest {
    private val standIn = ChatBackendStandIn().start()

    @After
    fun stop() = standIn.stop()

    /** The rows of the channels the sheet shows, bound. */
    private fun showChannels(): List<View> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The Material Components theme is set before setup, ahead of the sheet's views being
        // inflated.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        ASAPPChatInstead.show(activity)
        lateinit var channels: RecyclerView
        // Each round runs pending main-looper work and looks up the channel list; single expects
        // the activity to hold exactly one fragment, the sheet.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = activity.supportFragmentManager.fragments.single() as ChatInsteadBottomSheetFragment
            channels = fragment.requireView().findViewById(R.id.channels)!!
            if (channels.adapter != null) return@repeat
            Thread.sleep(50)
        }
        val adapter = channels.adapter!!
        // Rows are created and bound by hand for each position because no layout pass binds them
        // here; the cast lets bindViewHolder accept the adapter's own holders.
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(channels, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView
        }
    }

    private fun List<View>.titles() = map { it.findViewById<TextView>(R.id.title)!!.text.toString() }

    @Test
    fun channelsOfTheCompanyAreListedAndStillShownWhenTheApiCantBeReached() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        ASAPP.init(app, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c1"))
        // The phone number given here is the one the call channel dials.
        ASAPPChatInstead.init("+18005550100", Intent("ralriren.CHAT"))
        assertEquals(listOf("Chat with an agent", "Text us", "Call us"), showChannels().titles())

        // Started again where the API can't be reached: the stored channels
        ASAPP.init(app, ASAPPConfig("ralriren", "http://127.0.0.1:9"), ASAPPUser("c1"))
        ASAPPChatInstead.init("+18005550100", Intent("ralriren.CHAT"))
        // Port 9 on localhost is not expected to answer, so these rows must come from what the
        // first run stored.
        val rows = showChannels()
        assertEquals(listOf("Chat with an agent", "Text us", "Call us"), rows.titles())
        // The third row, Call us, starts ACTION_DIAL with a tel: URI for the number.
        rows[2].performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+18005550100", started.action to started.dataString)
    }
}

/*
 * Checks MoreActivity's Compose menu and its hero launch under Robolectric, with JBApplication as
 * the app. The first test raises a chat notification before the screen exists. It then polls the
 * Compose semantics tree for the unread count "1" and for Settings, forcing measure and layout
 * itself, because no frame is ever drawn. A ChatClientLoaded event should remove the count, and
 * Settings' click action should start SettingsActivity. composeRoot and find search the view tree
 * and then the semantics tree, depth first, to reach those nodes.
 */
package com.ralriren.RalriRenAndroid.features.more

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.bottom_navigation.BottomNavigationBar
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerSearchActivity
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity
import android.content.Intent
import com.ralriren.RalriRenAndroid.R
import com.raldatro.androidchatsdk.models.ChatClientEvent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = JBApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@OptIn(ExperimentalComposeUiApi::class)
class MoreActivityTest {
    @get:Rule
    val env = TripsTestBackend()

    @Test
    @Config(qualifiers = "h900dp") // a phone's height: the menu lays out only the rows on screen, Settings among the last
    fun theComposeMenuShowsSettingsAndChatsUnreadCountAndATapOpensSettings() {
        val chat = (env.app as JBApplication).chatClient
        // The notification is idled through before the activity is built, so the menu's first
        // build already counts one unread chat.
        chat.onChatNotification()
        shadowOf(Looper.getMainLooper()).idle()
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()

        // The menu is set once the stored static text is read (off the main thread). Robolectric draws
        // no frame, and Compose lays the new rows out in the draw, so the test asks for that layout.
        val root = composeRoot(more.window.decorView)!!
        // Polls for up to ten seconds; each round advances the main looper by 20 ms and forces
        // layout, stopping once a node with exactly this text is present (shown true) or gone
        // (shown false). It asserts the final state, so a timeout fails here, and returns the
        // node, or null if it is absent.
        fun await(text: String, shown: Boolean): SemanticsNode? {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                root.measureAndLayoutForTest()
                val node = find(root.semanticsOwner.rootSemanticsNode, text)
                // The comparison (node != null) == shown handles both waiting for a node to appear
                // and waiting for it to go.
                if ((node != null) == shown || System.currentTimeMillis() > end) return node.also { assertEquals(shown, it != null) }
            }
        }
        // Help shows the unread chat count until the chat has loaded (a chat event rebuilds the menu)
        await("1", true)
        chat.onEvent(ChatClientEvent.ChatClientLoaded)
        await("1", false)

        // The click goes through the node's semantics action, since the Compose rows are not
        // separate views that could be clicked.
        await("Settings", true)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SettingsActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
    }

    @Test
    fun aHeroOpensMoreOnItsTabThenTheFlightTrackerSearch() {
        // The hero_name extra, set to true, is what marks this launch as coming from a hero.
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreActivity::class.java).putExtra("hero_name", true)
        val more = Robolectric.buildActivity(MoreActivity::class.java, intent).setup().get()
        assertEquals(R.id.action_more, more.findViewById<BottomNavigationBar>(R.id.navigation_bar)!!.selectedItemId)

        // The flight tracker search starts only after looper time has passed, so a second of it is
        // advanced before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(FlightTrackerSearchActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
    }

    /**
     * Depth-first search for the first view that implements ViewRootForTest, which is the Compose
     * host inside the decor view; returns null if there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Matches a node if any entry in its Text list equals the text, checking the node itself
     * before its children.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }
}

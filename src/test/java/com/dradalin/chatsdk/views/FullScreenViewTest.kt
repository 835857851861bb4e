/*
 * Tests the full-screen error views: a newer one initialised with the SDK's metrics manager, and
 * an older one that is read through view ids. Both show a connection error whose button runs the
 * retry lambda, and each reports its login state through its own query.
 */
package com.dradalin.chatsdk.views

import android.app.Activity
import android.app.Application
import android.view.View
import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPConfig
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.views.chat.FullScreenView
import com.ralriren.stubs.chat.ChatBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullScreenViewTest {
    private val standIn = ChatBackendStandIn().start()

    @After
    fun stop() = standIn.stop()

    @Test
    fun connectionErrorShowsItsRetryAndReportsTheTapAndHowLongItShowed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val asapp = ASAPP.init(activity.application, ASAPPConfig("ralriren", standIn.url))
        // initialize hands the view the metrics manager, whose reports go to the backend
        // configured just above; the metrics check below reads them back from that backend.
        val view = FullScreenView(activity).apply { initialize(asapp.metricsManager) }
        var retried = 0

        view.displayConnectionError { retried++ }
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(activity.getString(R.string.asapp_connection_error_title), view.binding.title.text)
        assertEquals(View.GONE, view.binding.body.visibility)
        assertEquals("TRY AGAIN", view.actionButton.text)
        view.actionButton.performClick()
        // After the tap, the retry is shown as in progress; hide then ends the display whose
        // length gets reported.
        view.displayButtonProgressBar()
        assertEquals(View.VISIBLE, view.actionProgressBar.visibility)
        assertFalse(view.actionButton.isEnabled)
        view.hide()

        assertEquals(1, retried)
        assertEquals(View.GONE, view.visibility)
        val deadline = System.currentTimeMillis() + 5000
        // Metrics reach the backend asynchronously, so this polls for up to five seconds for two
        // entries: a Count for the button tap and a Duration for the time the error was shown.
        while (standIn.metrics.length() < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val metrics = (0 until standIn.metrics.length()).map { standIn.metrics.getJSONObject(it) }
        // Compared as a set because the two reports may arrive in either order.
        assertEquals(setOf("fullscreen_page_connection_error_button" to "Count", "fullscreen_page_connection_error" to "Duration"),
            metrics.map { it.getString("Name") to it.getString("Type") }.toSet())

        // The login-needed state is reported while it is shown, and hide clears it.
        view.displayLoginNeeded { }
        assertTrue(view.isDisplayingLoginNeededError())
        view.hide()
        assertFalse(view.isDisplayingLoginNeededError())
    }

    @Test
    fun olderErrorViewShowsTheConnectionErrorAndItsButtonRetries() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ASAPPFullScreenErrorView(activity)
        var retried = 0

        view.displayConnectionError { retried++ }
        assertEquals(activity.getString(R.string.asapp_connection_error_title), view.findViewById<ASAPPTextView>(R.id.errorMessage)!!.text.toString())
        val button = view.findViewById<ASAPPButton>(R.id.errorButton)!!
        assertEquals(activity.getString(R.string.asapp_connection_error_action), button.text.toString())
        button.performClick()
        assertEquals(1, retried)
        // A connection error does not count as a login error; displayLoginError is what turns that
        // flag on.
        assertFalse(view.isDisplayingLoginError())
        view.displayLoginError { }
        assertTrue(view.isDisplayingLoginError())
    }
}

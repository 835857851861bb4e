/*
 * Checks the timing of the feedback banner on a paused main looper, where idleFor moves the clock
 * forward and runs the delayed posts that fall due.
 */
package com.dradalin.chatsdk.views

import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.dradalin.chatsdk.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackBannerViewTest {

    @Test
    fun connectionBannerStaysWhileConnectingAndClearsItselfOnceConnected() {
        val banner = FeedbackBannerView(RuntimeEnvironment.getApplication())
        val title = banner.findViewById<TextView>(R.id.feedbackBannerTitle)!!

        banner.setFeedback(FeedbackData.CONNECTING)
        // After ten seconds the connecting banner is still up, so that state has no timed
        // dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(banner.isDisplaying())
        assertEquals("Connecting…", title.text.toString())

        banner.setFeedback(FeedbackData.CONNECTED)
        assertEquals("Connected", title.text.toString())
        // Within four seconds of showing Connected, the banner has hidden itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(banner.isDisplaying())
    }
}

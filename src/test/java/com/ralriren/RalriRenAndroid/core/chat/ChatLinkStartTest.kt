/*
 * Starts SplashActivity from a chat deep link while a chat SDK activity is already open. It checks
 * that the splash passes the same link data on to HelpActivity and that the chat activity left
 * open gets finished. The test polls: each round idles the main looper and sleeps 50 ms, until the
 * splash is finishing or 60 seconds have passed.
 */
package com.ralriren.RalriRenAndroid.core.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.help.HelpActivity
import com.ralriren.RalriRenAndroid.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatLinkStartTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun theSplashSendsAChatLinkToHelpAndClosesTheChatLeftOpen() {
        // ChatActivity is loaded by class name and cast to Class<Activity>. That cast is
        // unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        val open = Robolectric.buildActivity(Class.forName("com.raldatro.androidchatsdk.internal.ChatActivity") as Class<Activity>).setup().get()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ralriren://chat?from=mail"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // If the deadline passes first, the loop simply ends and the assertions below report the
        // failure.
        val end = System.currentTimeMillis() + 60_000
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        val next = shadowOf(splash).nextStartedActivity
        // The started intent must name HelpActivity and carry the original link's data unchanged,
        // query included.
        assertEquals(HelpActivity::class.java.name, next.component!!.className)
        assertEquals(link.data, next.data)
        assertTrue(open.isFinishing)
    }
}

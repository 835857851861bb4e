/*
 * Runs ZenriRelManager against a local CollectionServer and checks the order of what arrives: an
 * install event, an app_foreground event after the first started screen, and then the home page
 * view with its parameters. The page view made with all nulls adds no fourth event by the time of
 * the check.
 */
package com.ralriren.RalriRenAndroid.utilities

import android.app.Application
import android.os.Looper
import com.zenrirel.standin.CollectionServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZenriRelManagerTest {

    @Test
    fun appPagesAndEventsReachTheCollectionEndpoint() {
        CollectionServer().use { server ->
            val context = RuntimeEnvironment.getApplication()
            // The started screens are counted process-wide: an earlier test's screens, never stopped, are not this app's.
            ZenriRelManager::class.java.getDeclaredField("mStartedActivities").apply { isAccessible = true }.setInt(ZenriRelManager.INSTANCE, 0)
            ZenriRelManager.INSTANCE.notifyActivityStarted(context, "home")
            ZenriRelManager.INSTANCE.trackPageViewed(context, "home", null, mapOf("trip_type" to "one-way"))
            ZenriRelManager.INSTANCE.trackPageViewed(context, null, null, null)

            // Advancing the main looper by a minute of fake time runs delayed work. Delivery to
            // the server happens on other threads, so the next lines poll real time for up to 10
            // seconds until three events arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            val end = System.currentTimeMillis() + 10_000
            while (server.events.size < 3 && System.currentTimeMillis() < end) Thread.sleep(20)

            assertEquals(listOf("event:install", "event:app_foreground", "page:home"), server.events.map { it.name })
            assertEquals("one-way", server.events[2].parameters["trip_type"])
            // The page name arrives under "page", next to the custom parameters passed in the map.
            assertEquals("home", server.events[2].parameters["page"])
        }
    }
}

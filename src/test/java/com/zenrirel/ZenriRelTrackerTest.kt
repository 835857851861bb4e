/*
 * Tests the ZenriRel tracker and SystemInformation under Robolectric. Published events wait in a
 * queue until the dispatch interval passes on the main looper. They are then sent to a local
 * CollectionServer, which records them. The second test checks how screen orientation and the
 * device id hash are reported.
 */
package com.zenrirel

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.Surface
import android.view.WindowManager
import com.zenrirel.serverdirect.api.StandardField
import com.zenrirel.serverdirect.api.ZenriRel
import com.zenrirel.serverdirect.impl.SystemInformation
import com.zenrirel.standin.CollectionServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZenriRelTrackerTest {

    @Test
    fun publishedEventsAreQueuedThenSentToTheEndpointOnDispatch() {
        // use closes the collection server when the block ends, even if an assertion fails.
        CollectionServer().use { server ->
            val tracker = ZenriRel.getInstance(RuntimeEnvironment.getApplication()).getTracker(null)
            // A default custom field is merged into the parameters of every later event, as the
            // parameters assertion shows.
            tracker.addDefaultCustomField("channel", "app")
            // After the event name, arguments alternate between key and value, giving from=JFK and
            // to=BOS.
            tracker.publish("event:search", "from", "JFK", "to", "BOS")
            // Publishing only queues the event, so nothing has reached the server yet.
            assertTrue(server.events.isEmpty())

            // The queue is sent one dispatch interval (bt_dispatchInterval) later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            // Sending happens off the main thread, so the test waits up to 10 seconds for both
            // events to arrive.
            val end = System.currentTimeMillis() + 10_000
            while (server.events.size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)

            // An install event is sent ahead of the first published event.
            assertEquals(listOf("event:install", "event:search"), server.events.map { it.name })
            val search = server.events[1]
            assertEquals("ralriren", search.site)
            // The event's parameters combine the default field with the published pairs.
            assertEquals(mapOf("channel" to "app", "from" to "JFK", "to" to "BOS"), search.parameters)
        }
    }

    @Test
    fun upsideDownPortraitIsPortraitAndNoDeviceIdGivesNoHash() {
        val context = RuntimeEnvironment.getApplication()
        // A device without telephony has no device ID even with the permission
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The display is rotated 180 degrees, to upside-down portrait.
        shadowOf(context.getSystemService(WindowManager::class.java)!!.defaultDisplay).setRotation(Surface.ROTATION_180)
        val information = SystemInformation(context)

        // ROTATION_180 is reported as "portrait", the same as upright portrait.
        assertEquals("portrait", information.get(StandardField.ScreenOrientation))
        // With no device id available, the MD5 field is null rather than a hash of an empty value.
        assertNull(information.get(StandardField.DeviceIdMD5))
    }
}

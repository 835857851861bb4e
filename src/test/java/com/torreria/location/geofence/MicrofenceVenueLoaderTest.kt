/*
 * Checks that MicrofenceVenueLoader reports a venue fetched over HTTP once, with one product list
 * per id group. The companion object starts a local VenueServer over the files in
 * stubs/torreria/data, and the test's PIContext points at its base URL. The test drives the
 * Robolectric main looper by hand until a response arrives. It then keeps it turning about a
 * second longer, so that a second report would still be caught.
 */
package com.torreria.location.geofence

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.torreria.PIContext
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torreria.VenueServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MicrofenceVenueLoaderTest {
    companion object {
        private val server = VenueServer(File("stubs/torreria/data"))
        /**
         * The value start returns is the base URL the test's PIContext is built with.
         */
        private val base = server.start(0)

        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /** A venue first fetched from the web API is reported once, with one list per group of product ids. */
    @Test
    fun loadReportsTheVenueOnceWithItsProductGroups() {
        val context: Application = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws if WorkManager is already set up in this process, so the
        // failure is swallowed and the existing instance is used.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val piContext = PIContext.Builder().setAPIKey("fence-key").setEnvironment("fencetest").setBaseURL(base).build()
        val responses = mutableListOf<MicrofenceVenueLoader.Response>()
        MicrofenceVenueLoader(context, piContext, listOf(listOf("p1", "p2"), listOf("p3")))
            .load("a1b2c3d4e5f60718293a4b5c6d7e8f90") { responses += it }
        // Robolectric's main looper runs queued tasks only when idled, so the loop idles it and
        // sleeps 20 ms to let background threads progress, giving up after 20 seconds.
        val until = System.currentTimeMillis() + 20_000
        while (responses.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // 50 rounds of 20 ms add roughly one second in which a duplicate report would land in
        // responses.
        repeat(50) {   // time for a second report
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(1, responses.size)
        assertEquals("Harbor International Airport (HIA)", responses[0].venue.name)
        // Two groups were passed in, so two lists are expected; both come back empty for this
        // venue.
        assertEquals(listOf(0, 0), responses[0].productLists.map { it.size })
    }
}

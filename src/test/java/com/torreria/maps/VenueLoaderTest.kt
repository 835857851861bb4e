package com.torreria.maps

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import com.torreria.PIContext
import com.torreria.internal.data.VenueDatabase
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torreria.VenueServer
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VenueLoaderTest {
    companion object {
        private val server = VenueServer(File("stubs/torreria/data"))
        private val base = server.start(0)
        private const val HIA = "a1b2c3d4e5f60718293a4b5c6d7e8f90"

        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** A venue loads from the web API into the Room database with its zones, map images and assets. */
    @Test
    fun venueLoadsIntoRoom() {
        val context: Application = RuntimeEnvironment.getApplication()
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val piContext = PIContext.Builder().setAPIKey("loader-key").setEnvironment("loadertest").setBaseURL(base).build()
        var loaded: Venue? = null
        var error: Exception? = null
        VenueLoader.load(context, piContext, Owner(), object : VenueCallback {
            override fun onVenueLoaded(venue: Venue) { loaded = venue }
            override fun onVenueLoadError(message: String?, exception: Exception?) { error = exception }
            override fun onVenueUpdated(venue: Venue) {}
        }, HIA)
        val until = System.currentTimeMillis() + 20_000
        while (loaded == null && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val venue = loaded ?: throw AssertionError("not loaded: $error")
        assertEquals(listOf("Arrivals", "Departures"), venue.zones.map { it.entity.name })
        assertTrue(venue.allZoneImages.all { File(it.localFile.uri).isFile })
        assertTrue(File(venue.stylesheet.data!!.uri).readText().contains("Baggage"))
        val stored = Executors.newSingleThreadExecutor().submit<String> {
            VenueDatabase.getInstance(context, piContext).venues().getVenueEntity(HIA).name
        }.get()
        assertEquals("Harbor International Airport (HIA)", stored)
    }
}

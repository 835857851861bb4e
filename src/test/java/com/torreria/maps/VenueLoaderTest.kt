package com.torreria.maps

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import com.torreria.PIContext
import com.torreria.feeds.BaseEntity
import com.torreria.feeds.VenueEntity
import com.torreria.internal.data.LocalFile
import com.torreria.internal.data.VenueDatabase
import com.torreria.internal.repository.Status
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
import java.util.Date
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

    /** Fetching a stored venue again (here by its store id) keeps the cached file records of its row. */
    @Test
    fun refetchedVenueKeepsItsCachedFiles() {
        val context: Application = RuntimeEnvironment.getApplication()
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val piContext = PIContext.Builder().setAPIKey("loader-key").setEnvironment("loadertest").setBaseURL(base).build()
        val venues = VenueDatabase.getInstance(context, piContext).venues()
        val stored = VenueEntity(HIA, "HIA", 2, 1, null, BaseEntity.ServerAction.NONE, VenueEntity.VenueType.AIRPORT,
                null, null, null, null, null, null, "HIA-T1", null, 0, null, null, 0.0, 0.0, 0, true)
        stored.iconsFile = LocalFile().apply { uri = "/cache/icons.json"; lastModifiedDate = Date(2) }
        Executors.newSingleThreadExecutor().submit { venues.insert(stored) }.get()

        var status: Status? = null
        piContext.getVenueRepository(context).loadVenue("HIA-T1").observeForever { status = it.status }
        val until = System.currentTimeMillis() + 20_000
        while (status != Status.SUCCESS && status != Status.ERROR && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(Status.SUCCESS, status)
        val updated = Executors.newSingleThreadExecutor().submit<VenueEntity> { venues.getVenueEntity(HIA) }.get()
        assertEquals("Harbor International Airport (HIA)", updated.name)
        assertEquals("/cache/icons.json", updated.iconsFile?.uri)
    }

    /** Loaded with its places, as the venue map loads it, the venue is reported once. */
    @Test
    fun venueIsReportedOnce() {
        val context: Application = RuntimeEnvironment.getApplication()
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val piContext = PIContext.Builder().setAPIKey("loader-key").setEnvironment("loadertest").setBaseURL(base).build()
        var loads = 0
        var error: Exception? = null
        val callback = object : VenueCallback, PlacesCallback {
            override fun onVenueLoaded(venue: Venue) { loads++ }
            override fun onVenueLoadError(message: String?, exception: Exception?) { error = exception }
            override fun onVenueUpdated(venue: Venue) {}
            override fun onPlacesLoaded(results: List<Place>) {}
            override fun onPlacesLoadedError(e: Exception) {}
        }
        VenueLoader.load(context, piContext, Owner(), callback, callback, true, HIA)
        val until = System.currentTimeMillis() + 20_000
        while (loads == 0 && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, error)
        assertEquals(1, loads)
    }
}

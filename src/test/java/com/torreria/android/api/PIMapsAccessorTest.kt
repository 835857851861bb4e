package com.torreria.android.api

import android.app.Application
import android.net.Uri
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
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
class PIMapsAccessorTest {
    private val server = VenueServer(File("stubs/torreria/data"))

    @Before fun start() {
        val base = server.start(0)
        if (!PIMapsAccessor.isInitialized()) {
            PIMapsAccessor.initWithEnvironment(RuntimeEnvironment.getApplication(), Uri.parse(base), "test-key")
        }
    }

    @After fun stop() = server.stop()

    private fun load(loader: PIMapsAccessor.AbstractDataLoader): String {
        var result: String? = null
        loader.loadOrUpdate(object : PIMapsAccessor.DefaultDataLoaderCallback() {
            override fun dataUpdated() { result = "updated" }
            override fun dataUpdateFailed(why: PIMapsAccessor.FailureReason, error: Throwable?, stale: Boolean) {
                result = "failed $why $error"
            }
        })
        val until = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result ?: "timeout"
    }

    @Test
    fun syncsTheVenueListAndAVenueFromTheServer() {
        val accessor = PIMapsAccessor.getInstance()
        val referenceLoader = PIMapsAccessor.SimpleReferenceLoader(accessor)
        assertEquals("updated", load(referenceLoader))

        // the reference finds the nearest venue to a location
        val nearest = referenceLoader.accessFromCache().getVenues(android.location.Location("t").apply {
            latitude = 44.90; longitude = -93.21
        })
        assertEquals("Lakeside Regional Airport (LRA)", nearest.venueName)
        nearest.close()

        val venueLoader = PIMapsAccessor.SimpleVenueLoader(accessor, 41.2345, -72.5678)
        assertEquals("updated", load(venueLoader))
        val venue = venueLoader.loadedVenue
        assertEquals("a1b2c3d4e5f60718293a4b5c6d7e8f90", venue.venueUUID)
        assertEquals(1, venue.getIndexOfZoneWithUUID("0000000000000000000000000000a002"))
        assertEquals(3, venue.mapPlaces.count)
        assertEquals("Restrooms", venue.mapServices.getString(venue.mapServices.getColumnIndexOrThrow("name")))
        assertNotNull(venue.getMapPlaceSearchForName("coffee"))
    }
}

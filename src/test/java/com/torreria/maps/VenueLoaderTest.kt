/*
 * Tests venue loading end to end against a local VenueServer. The tests cover VenueLoader.load
 * into the Room database and a refetch by store id that keeps cached file records. They also check
 * that a venue loaded with its places is reported once. The last test uses a separate in-process
 * HTTP lookup to check nearby-venue queries. Each test builds its own PIContext with a distinct
 * key and environment. It turns the Robolectric main looper by hand until a callback or a terminal
 * Status arrives, with a 20-second cap. Database reads and writes run on a worker thread.
 */
package com.torreria.maps

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.torreria.PIContext
import com.torreria.feeds.BaseEntity
import com.torreria.feeds.VenueEntity
import com.torreria.internal.data.LocalFile
import com.torreria.internal.data.VenueDatabase
import com.torreria.internal.repository.Resource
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VenueLoaderTest {
    companion object {
        private val server = VenueServer(File("stubs/torreria/data"))
        private val base = server.start(0)
        /**
         * Venue id shared by every test here and used as the id of the venue served from
         * stubs/torreria/data.
         */
        private const val HIA = "a1b2c3d4e5f60718293a4b5c6d7e8f90"

        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * A LifecycleOwner that starts RESUMED, so LiveData observers bound to it are active at once
     * and deliver without any lifecycle events being driven.
     */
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
        // Polls until either callback fires or 20 seconds pass; idling runs the main-thread
        // deliveries Robolectric would otherwise hold.
        while (loaded == null && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // On timeout, both loaded and error stay null, and the message then reads "not loaded:
        // null".
        val venue = loaded ?: throw AssertionError("not loaded: $error")
        assertEquals(listOf("Arrivals", "Departures"), venue.zones.map { it.entity.name })
        // Every zone map image must have been downloaded to a real file on disk.
        assertTrue(venue.allZoneImages.all { File(it.localFile.uri).isFile })
        assertTrue(File(venue.stylesheet.data!!.uri).readText().contains("Baggage"))
        // Room rejects queries on the main thread by default, so the read runs on a single-thread
        // executor and get() blocks until it returns.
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
        // A row stored ahead of the fetch, under store id "HIA-T1" with the short name "HIA", so a
        // fetched name shows the row was updated.
        val stored = VenueEntity(HIA, "HIA", 2, 1, null, BaseEntity.ServerAction.NONE, VenueEntity.VenueType.AIRPORT,
                null, null, null, null, null, null, "HIA-T1", null, 0, null, null, 0.0, 0.0, 0, true)
        // A cached icons file record that the refetch must leave in place.
        stored.iconsFile = LocalFile().apply { uri = "/cache/icons.json"; lastModifiedDate = Date(2) }
        Executors.newSingleThreadExecutor().submit { venues.insert(stored) }.get()

        var status: Status? = null
        // observeForever needs no lifecycle owner, so every emitted Resource status is recorded
        // until SUCCESS or ERROR.
        piContext.getVenueRepository(context).loadVenue("HIA-T1").observeForever { status = it.status }
        val until = System.currentTimeMillis() + 20_000
        while (status != Status.SUCCESS && status != Status.ERROR && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(Status.SUCCESS, status)
        val updated = Executors.newSingleThreadExecutor().submit<VenueEntity> { venues.getVenueEntity(HIA) }.get()
        // The fetched name replaced "HIA" while the icons file record below stayed, so the refetch
        // merged into the stored row rather than overwriting it.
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
        // One object serves as both VenueCallback and PlacesCallback, so it can be passed for both
        // parameters of load.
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
        // One more idle after the first load runs anything still queued, so a second onVenueLoaded
        // would raise loads to 2.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, error)
        assertEquals(1, loads)
    }

    /**
     * Venues near a second place come in although none changed since the first place's request:
     * a lookup of two venues of its own answers those within the radius modified since
     * modifiedSince.
     */
    @Test
    fun venuesNearASecondPlaceAreFetched() {
        val context: Application = RuntimeEnvironment.getApplication()
        // Two venues far apart, north at 60,10 and south at -33.9,18.4, with the same
        // modifiedDate, so neither counts as changed after the other.
        val venues = listOf(Triple("north", 60.0, 10.0), Triple("south", -33.9, 18.4)).map { (id, lat, lng) ->
            JsonObject().apply {
                addProperty("id", id); addProperty("name", id); addProperty("type", "Airport")
                addProperty("latitude", lat); addProperty("longitude", lng); addProperty("eTag", "v1")
                addProperty("serverAction", "ADD"); addProperty("createdDate", 1700000000000); addProperty("modifiedDate", 1700000000000)
                add("links", JsonArray())
            }
        }
        // A JDK HttpServer on the loopback address; port 0 lets the system choose a free port, and
        // the chosen one is read back for the base URL.
        val lookup = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/feeds/location/v1.5/venues/lookup") { exchange ->
                val q = exchange.requestURI.rawQuery.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
                val near = JsonArray()
                venues.filter { v ->
                    val meters = FloatArray(1)
                    // distanceBetween writes the distance in meters into meters[0].
                    Location.distanceBetween(q.getValue("requestLat").toDouble(), q.getValue("requestLng").toDouble(),
                        v["latitude"].asDouble, v["longitude"].asDouble, meters)
                    // A venue is answered when within radius and modified after modifiedSince,
                    // which counts as 0 when absent. Example: a request at -33.9,18.4 gives south
                    // 0 m, but with modifiedSince=1700000000000 it fails the strict greater-than
                    // and is left out.
                    meters[0] <= q.getValue("radius").toDouble() && v["modifiedDate"].asLong > (q["modifiedSince"]?.toLong() ?: 0L)
                }.forEach(near::add)
                // The answer wraps the matching venues in a "data" array, which may be empty.
                val body = JsonObject().apply { add("data", near) }.toString().toByteArray()
                // The exact body length is sent as the content length before the body is written.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        // The finally block stops the lookup server even when an assertion fails.
        try {
            val piContext = PIContext.Builder().setAPIKey("nearby-key").setEnvironment("nearbytest")
                .setBaseURL("http://127.0.0.1:${lookup.address.port}").build()
            val repository = piContext.getVenueRepository(context)
            // Asks the repository for venues within radius 10 of a point and waits for SUCCESS or
            // ERROR, then returns the venue ids in the order given.
            fun near(lat: Double, lng: Double): List<String> {
                var result: Resource<List<VenueEntity>>? = null
                repository.getVenuesByLatLng(lat, lng, 10).observeForever { result = it }
                val until = System.currentTimeMillis() + 20_000
                while (result?.status != Status.SUCCESS && result?.status != Status.ERROR && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                assertEquals(Status.SUCCESS, result?.status)
                return result!!.data!!.map { it.id }
            }

            assertEquals("north", near(60.0, 10.0).first())
            // The second request at south's coordinates must still return south, although nothing
            // changed since the first request. An empty answer would make first() throw.
            assertEquals("south", near(-33.9, 18.4).first())
        } finally {
            lookup.stop(0)
        }
    }
}

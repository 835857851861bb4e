/*
 * Tests the PIContext web service against a local VenueServer through PICall builders: venues,
 * places, zones, search, point-of-interest create/read/update/delete and waypoint routing. Every
 * call runs through a run() helper that executes it on a single-thread executor and blocks for the
 * result. setUp rebuilds piContext before each test. The routing tests use the same builder both
 * to send the request and to turn its answer into a route, so leg destinations map back to the
 * caller's own waypoint objects.
 */
package com.torreria.net2

import android.app.Application
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import com.torreria.PIContext
import com.torreria.PIMapDataType
import com.torreria.location.poi.PIPointOfInterest
import com.torreria.nav.RouteWaypoint
import com.torreria.search.Place
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torreria.VenueServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PointInsideWebserviceTest {
    companion object {
        private val server = VenueServer(File("stubs/torreria/data"))
        private val base = server.start(0)
        private const val HIA = "a1b2c3d4e5f60718293a4b5c6d7e8f90"
        private const val DEPARTURES = "0000000000000000000000000000a002"

        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Assigned in setUp before every test, so each test gets a fresh PIContext.
     */
    private lateinit var piContext: PIContext

    /** PICall refuses the main thread, as the SDK's callers run it on a worker. */
    private fun <T> PICall<T>.run(): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit<T> { execute() }.get()

    @Before
    fun setUp() {
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        piContext = PIContext.Builder().setAPIKey("test-key").setBaseURL(base).build()
    }

    /** Venues come back with their zones; the places of a venue and one zone by id. */
    @Test
    fun venuesPlacesAndZones() {
        val api = piContext.getWebservice(context)
        // The served venues come back in a fixed order, HIA first, and the assertions index on it.
        val venues = api.allVenues.build(context).run()
        assertEquals(listOf("Harbor International Airport (HIA)", "Lakeside Regional Airport (LRA)", "Boston Logan International Airport (BOS)"), venues.map { it.name })
        assertEquals(2, venues[0].zones.size)
        val places = api.allPlaces.venueId(HIA).build(context).run()
        assertEquals(4, places.size)
        // A specific zone comes back as a list, which should hold just the Departures zone.
        val zone = api.specificZone.venueId(HIA).zoneId(DEPARTURES).build(context).run()
        assertEquals("Departures", zone.single().name)
    }

    /** Search finds the venue's places by name or service type, and nothing for another term. */
    @Test
    fun searchFindsPlaces() {
        val api = piContext.getWebservice(context)
        val coffee = api.search().venue(HIA).q("coffee").classes(PIMapDataType.place).build(context).run()
        assertEquals(listOf("Harbor Coffee"), coffee.places.map { it.title })
        // A search result that is a place carries a waypoint whose value is that place's uuid.
        assertEquals("0000000000000000000000000000c003", (coffee.getResults()[0] as Place).waypoint.value)
        val none = api.search().venue(HIA).q("pharmacy").classes(PIMapDataType.place).build(context).run()
        // Another term finds no place, which shows as placeTotalResults of 0.
        assertEquals(0, none.placeTotalResults)
    }

    /** A point of interest is created, read back, updated and deleted. */
    @Test
    fun pointOfInterestLifecycle() {
        val api = piContext.getWebservice(context)
        // The created POI's server id is read from created.id and used by every later call.
        val created = api.createPOI().venueId(HIA).zoneId(DEPARTURES)
            .pointOfInterest(PIPointOfInterest().apply { type = "Custom"; status = "active" })
            .build(context).run()
        val read = api.poi.venueId(HIA).zoneId(DEPARTURES).poiId(created.id).build(context).run()
        assertEquals("active", read.single().status)
        // The read copy is changed in place to "closed" and sent back as the update.
        api.updatePOI().venueId(HIA).zoneId(DEPARTURES).poiId(created.id)
            .pointOfInterest(read.single().apply { status = "closed" }).build(context).run()
        assertEquals("closed", api.poi.venueId(HIA).zoneId(DEPARTURES).poiId(created.id).build(context).run().single().status)
        api.deletePOI().venueId(HIA).zoneId(DEPARTURES).poiId(created.id).build(context).run()
        // After the delete, the zone's POI list is empty, so the zone must have held no other
        // POIs.
        assertTrue(api.poIsInZone.venueId(HIA).zoneId(DEPARTURES).build(context).run().isEmpty())
    }

    /** The route goes from the start to the nearest waypoint first, each leg ending at the caller's waypoint. */
    @Test
    fun routeVisitsNearestWaypointFirst() {
        val coffee = RouteWaypoint.buildWithPlaceUuid("0000000000000000000000000000c003")
        val baggage = RouteWaypoint.buildWithPlaceUuid("0000000000000000000000000000c001")
        val gate = RouteWaypoint.buildWithTerm("gate")
        val builder = piContext.getWebservice(context).routeWaypoints().venue(HIA).start(coffee).waypoints(baggage, gate)
        // The answer goes back through the same builder, which knows the caller's waypoints and
        // can map each leg's destination back to one of them.
        val route = builder.buildRoute(builder.build(context).run())
        // The legs end at gate and then baggage, as the original waypoint objects, with gate
        // nearer to the coffee start.
        assertEquals(listOf<Any>(gate, baggage), route.legs.map { route.getCallerWaypoint(it.destination) })
        // The route distance equals the sum of its legs, to within 0.001.
        assertEquals(route.legs.sumOf { it.distance }, route.distance, 0.001)
        assertTrue(route.legs[0].distance < route.legs[1].distance)
    }

    /** A leg to a place found by search ends at that place, not at a copy of its waypoint. */
    @Test
    fun routeLegEndsAtTheCallersPlace() {
        val api = piContext.getWebservice(context)
        // The search result Place itself is used as a waypoint below.
        val coffee = api.search().venue(HIA).q("coffee").classes(PIMapDataType.place).build(context).run().getResults()[0] as Place
        val builder = api.routeWaypoints().venue(HIA).start(RouteWaypoint.buildWithTerm("gate")).waypoints(coffee)
        val route = builder.buildRoute(builder.build(context).run())
        // assertSame checks identity: the leg's destination maps back to the very Place object
        // from the search, not to an equal copy.
        assertSame(coffee, route.getCallerWaypoint(route.legs.single().destination))
    }
}

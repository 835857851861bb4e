/*
 * Tests the older request classes SearchTask and WaypointOrderRequestor against a local
 * VenueServer. Both take their PIContext from PIMapsAccessor rather than from arguments, so setUp
 * initialises PIMapsAccessor before each test. The requests run synchronously on the test thread
 * and return their results directly.
 */
package com.torreria.net.tasks

import android.app.Application
import com.torreria.PIContext
import com.torreria.PIMapDataType
import com.torreria.PIMapsAccessor
import com.torreria.nav.RouteWaypoint
import com.torreria.nav.WaypointOrderRequestor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import torreria.VenueServer
import java.io.File

/** The older request classes (net.tasks, nav.WaypointOrderRequestor), which take the PIContext from PIMapsAccessor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OlderRequestsTest {
    companion object {
        private val server = VenueServer(File("stubs/torreria/data"))
        private val base = server.start(0)
        private const val HIA = "a1b2c3d4e5f60718293a4b5c6d7e8f90"

        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    @Before
    fun setUp() {
        val context: Application = RuntimeEnvironment.getApplication()
        // This PIContext has no environment set, unlike the PIContexts built in the other test
        // classes.
        PIMapsAccessor.init(context, PIContext.Builder().setAPIKey("old-key").setBaseURL(base).build())
    }

    /** A search task finds the venue's places by term; a wrong venue finds none. */
    @Test
    fun searchTaskFindsPlaces() {
        // A search restricted to the place class, for "baggage" in venue HIA; the answer is JSON
        // keyed by class.
        val found = SearchTask().venueId(HIA).keyword("baggage").classes(listOf(PIMapDataType.place)).executeImmediate()
        assertEquals(1, found.getJSONObject("place").getInt("totalResults"))
        assertEquals("Baggage Claim 1", found.getJSONObject("place").getJSONArray("results").getJSONObject(0).getString("title"))
        // An unknown venue id yields a zero totalResults rather than an error.
        val none = SearchTask().venueId("no-such-venue").keyword("baggage").classes(listOf(PIMapDataType.place)).executeImmediate()
        assertEquals(0, none.getJSONObject("place").getInt("totalResults"))
    }

    /** Waypoints are ordered nearest first from the start; a waypoint matching no place is reported unknown. */
    @Test
    fun waypointsAreOrdered() {
        // Waypoints built three ways, by place uuid, by service type id and by search term, to
        // show that all three can be ordered together.
        val coffee = RouteWaypoint.buildWithPlaceUuid("0000000000000000000000000000c003")
        val baggage = RouteWaypoint.buildWithPlaceUuid("0000000000000000000000000000c001")
        val gate = RouteWaypoint.buildWithServiceTypeId("0000000000000000000000000000d002")
        val pharmacy = RouteWaypoint.buildWithTerm("pharmacy")
        // Coffee is the start and is not among the waypoints to order.
        val ordered = WaypointOrderRequestor.Builder().venue(HIA).start(coffee)
            .waypoints(listOf(baggage, pharmacy, gate)).build().execute()
        // Gate comes before baggage as the one nearer to the start.
        assertEquals(listOf(gate, baggage), ordered.waypoints)
        // The term "pharmacy" matches no place in the venue, so it appears only in
        // unknownWaypoints.
        assertEquals(listOf(pharmacy), ordered.unknownWaypoints)
    }
}

/*
 * Tests the venue map accessor and its helpers against a local stub venue server. The first test
 * to run syncs the venue list and a venue found by coordinates, and it keeps that venue in the
 * companion for the tests that follow. The other tests reuse it for zone, place and service
 * queries, the place adapter, the map view and its controller, and route snapping. The location
 * tests feed simulated GPS fixes through the shadow LocationManager and record the proximity
 * states that the engine reports. Shared static fields in the accessor and in the location service
 * are cleared through reflection, so they do not keep an earlier test's application.
 */
package com.torreria.android.api

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.torreria.android.api.dao.PIMapPlaceDataCursor
import com.torreria.android.api.location.LocationEngineListener
import com.torreria.android.api.location.VenueLocationManagerService
import com.torreria.android.api.location.VenueLocationManager.VenueProximityState
import com.torreria.android.api.location.internal.VenueAwareLocationEngine
import com.torreria.android.api.maps.PIMapView
import com.torreria.android.api.nav.NavigationRouteOverlay
import com.torreria.android.api.nav.Route
import com.torreria.android.api.widget.PIVenuePlaceAdapter
import com.torreria.commonapi.messaging.cloudpositioning.LocationContext
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torreria.VenueServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PIMapsAccessorTest {
    /**
     * JUnit makes a new instance for each test, so the server and the synced venue live here to
     * last for the whole class.
     */
    companion object {
        private val server = VenueServer(File("stubs/torreria/data"))
        private var venue: PIMapVenue? = null

        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * Starts a load and then idles the main looper for up to 20 s. It returns "updated", a failure
     * text naming the reason and the error, or "timeout", so a failed assertion shows why the load
     * failed.
     */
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

    /** Syncs the venue list and, found by its location, the first venue, once for all tests. */
    @Before fun syncOnce() {
        if (venue != null) return
        // The accessor is process-wide: an earlier test's application (the older screens' preload) may have set it up.
        PIMapsAccessor::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        PIMapsAccessor.initWithEnvironment(RuntimeEnvironment.getApplication(), Uri.parse(server.start(0)), "test-key")
        // The coordinates pick which venue gets synced. The UUID check in the first test depends
        // on them.
        val loader = PIMapsAccessor.SimpleVenueLoader(PIMapsAccessor.getInstance(), 41.2345, -72.5678)
        assertEquals("updated", load(loader))
        venue = loader.loadedVenue
    }

    @Test
    fun loadersSyncTheVenueListAndTheVenueNearALocation() {
        assertEquals("a1b2c3d4e5f60718293a4b5c6d7e8f90", venue!!.venueUUID)
        // Reads reference data that the sync has already cached, with no further network request.
        val reference = PIMapsAccessor.SimpleReferenceLoader(PIMapsAccessor.getInstance()).accessFromCache()
        val nearest = reference.getVenues(Location("t").apply { latitude = 44.90; longitude = -93.21 })
        assertEquals("Lakeside Regional Airport (LRA)", nearest.venueName)
        // The returned cursor holds query resources, so it is closed once read.
        nearest.close()
    }

    @Test
    fun venueLoaderMadeWithAVenueUuidLoadsThatVenue() {
        // Built from a venue UUID rather than from coordinates, so the venue is chosen directly.
        val loader = PIMapsAccessor.SimpleVenueLoader(PIMapsAccessor.getInstance(), "b05b05b05b05b05b05b05b05b05b0500")
        assertEquals("updated", load(loader))
        assertEquals("Boston Logan International Airport (BOS)", loader.loadedVenue.venueName)
    }

    @Test
    fun venueQueriesFindZonesPlacesAndServices() {
        val v = venue!!
        assertEquals(2, v.getIndexOfZoneWithUUID("0000000000000000000000000000a002"))
        // The use blocks close each cursor after its single check.
        v.mapPlaces.use { assertEquals(3, it.count) }
        v.mapServices.use { assertEquals("Restrooms", it.getString(it.getColumnIndexOrThrow("name"))) }
        v.getMapPlaceSearchForName("coffee").use { assertEquals(1, it.count) }
        // A search with no match returns null rather than an empty cursor, which is why it is not
        // wrapped in use.
        assertNull(v.getMapPlaceSearchForName("no such place"))
    }

    @Test
    fun placeAdapterListsThePlacesMatchingAName() {
        // The view methods are stubbed, because only the count and the items of the filtered
        // cursor are checked.
        val adapter = object : PIVenuePlaceAdapter(RuntimeEnvironment.getApplication(), venue, "gate") {
            override fun newView(c: android.content.Context, cursor: android.database.Cursor, parent: ViewGroup) = View(c)
            override fun bindView(view: View, c: android.content.Context, cursor: android.database.Cursor) {}
        }
        assertEquals(1, adapter.count)
        assertEquals("Gate 12", (adapter.getItem(0) as PIMapPlaceDataCursor).name)
    }

    @Test
    fun venueAwareLocationTellsWhenTheUserComesNearAVenue() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val engine = VenueAwareLocationEngine(app, PIMapReference.getInstance())
        val states = mutableListOf<String>()
        engine.addLocationListener(object : LocationEngineListener {
            override fun onLocationChanged(location: Location) {}
            override fun onStatusChanged(status: Int, extras: Bundle?) {
                if (status == VenueAwareLocationEngine.STATUS_PROXIMITY_STATE_CHANGE) {
                    // Turns the ordinal back into the enum name and adds the venue UUID, which is
                    // the text "null" when there is none, as in the first IDLE entry.
                    states += VenueProximityState.values()[extras!!.getInt(VenueAwareLocationEngine.KEY_PROXIMITY_STATE)].name +
                        " " + extras.getString(VenueAwareLocationEngine.KEY_PROXIMITY_VENUE)
                }
            }
        })
        engine.enableLocation()
        var time = System.currentTimeMillis()
        // Each fix comes 10 s after the previous one, both on the location's timestamp and on the
        // main looper's clock. That lets timed work run before the fix arrives. The final idle
        // delivers the engine's callbacks.
        fun at(lat: Double, lng: Double) {
            time += 10_000
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lng; this.time = time; accuracy = 10f
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
            shadowOf(Looper.getMainLooper()).idle()
        }
        at(41.2700, -72.5678)   // about 4 km north of the venue
        at(41.2360, -72.5678)   // within its 805 m entering radius
        assertEquals(listOf("IDLE null", "OUT_OF_VENUE a1b2c3d4e5f60718293a4b5c6d7e8f90",
            "NEAR_VENUE a1b2c3d4e5f60718293a4b5c6d7e8f90"), states)
        at(42.3600, -71.0096)   // flown to BOS, within its entering radius: the first venue is left
        at(42.3601, -71.0096)   // and BOS is near
        assertEquals(listOf("OUT_OF_VENUE a1b2c3d4e5f60718293a4b5c6d7e8f90",
            "NEAR_VENUE b05b05b05b05b05b05b05b05b05b0500"), states.drop(3))
    }

    /** An acquire that could not turn location on, with the device's location off, is retried by the next one. */
    @Test
    fun venueLocationServiceTurnsLocationOnOnceTheDeviceLocationIsOn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        // With the device's location off, the first acquire cannot enable the engine.
        locationManager.setLocationEnabled(false)
        val sharedEngine = VenueLocationManagerService::class.java.getDeclaredField("sEngine").apply { isAccessible = true }
        sharedEngine.set(null, null)   // an earlier test's engine holds that test's application
        val service = Robolectric.buildService(VenueLocationManagerService::class.java).create()
        // The action is the service's class name plus ".ACQUIRE", and the same intent is sent
        // twice.
        val acquire = Intent(VenueLocationManagerService::class.java.name + ".ACQUIRE")
        service.get().onStartCommand(acquire, 0, 1)
        assertFalse(VenueLocationManagerService.getEngine(app).isLocationEnabled)
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        service.get().onStartCommand(acquire, 0, 2)
        assertTrue(VenueLocationManagerService.getEngine(app).isLocationEnabled)
        service.destroy()
        // The field is cleared again, so later tests build their own engine rather than this
        // test's.
        sharedEngine.set(null, null)
    }

    @Test
    fun mapViewShowsTheVenueZonesAndItsControllerMovesBetweenThem() {
        val view = PIMapView(RuntimeEnvironment.getApplication())
        view.setVenue(venue)
        val shown = mutableListOf<String>()
        view.setOnZoneChangeListener { shown += it.currentZoneName }
        val controller = view.controller
        // The view opens on the Arrivals zone, and a single nextZone call fires the listener once
        // with Departures.
        assertEquals("Arrivals", view.currentZoneName)
        assertFalse(controller.hasPreviousZone())
        controller.nextZone()
        assertEquals(listOf("Departures"), shown)
        assertFalse(controller.hasNextZone())
        // An index past the venue's zones gives null rather than throwing.
        assertNull(view.getVenueZone(3))
    }

    @Test
    fun routeOverlaySnapsTheUserToTheRouteAsksForARerouteAndFinishes() {
        val view = PIMapView(RuntimeEnvironment.getApplication())
        view.setVenue(venue)
        // This loads the zone that holds the a002 UUID, which all the route points use.
        view.controller.loadZone(2)
        val zone = "0000000000000000000000000000a002"
        // The route runs from (50,150) to (250,150) and then down to (250,280), in pixel terms on
        // that zone.
        val overlay = NavigationRouteOverlay(RuntimeEnvironment.getApplication(),
            Route(listOf(Route.RoutePoint(zone, 50f, 150f), Route.RoutePoint(zone, 250f, 150f), Route.RoutePoint(zone, 250f, 280f))))
        val events = mutableListOf<String>()
        overlay.setOnRouteUpdateListener(object : NavigationRouteOverlay.OnRouteUpdateListener {
            override fun onRouteCompleted() { events += "completed" }
            override fun onRerouteNeeded() { events += "reroute" }
            override fun onSnapToPoint(pt: android.graphics.PointF) { events += "snap ${pt.x.toInt()},${pt.y.toInt()}" }
        })
        fun userAt(x: Int, y: Int) {
            // Pixels are turned into latitude and longitude through the view's projection, so the
            // overlay sees the same point the test names.
            val at = view.projection.fromPixels(x, y)
            overlay.updateUserLocation(view, Location("t").apply {
                latitude = at.latitude; longitude = at.longitude; accuracy = 1f
            }, false)
        }
        userAt(120, 152)   // 2 px (4 ft) off the first leg: on it
        userAt(120, 200)   // 50 px (100 ft) off: off course
        userAt(250, 279)   // on the second leg, by its end
        // A second update at the same point near the end produces the completed event. The first
        // update at this point only snaps to it.
        userAt(250, 279)
        assertEquals(listOf("snap 120,150", "reroute", "snap 250,279", "completed"), events)
    }

    /** A cloud positioning context tells which of its optional fields it has. */
    @Test
    fun locationContextTellsWhichFieldsItHas() {
        val context = LocationContext(JSONObject("""{"accuracy":3.5}"""))
        assertTrue(context.hasAccuracy())
        assertFalse(context.hasTime())
        assertFalse(context.hasProvider())
    }
}

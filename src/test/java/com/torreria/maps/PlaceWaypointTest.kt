/*
 * Tests Place, the map-side wrapper of a PlaceEntity, in two ways. The first is how its waypoint
 * is chosen from the place type. The second is that its images survive a Parcel round trip.
 */
package com.torreria.maps

import android.os.Parcel
import com.torreria.feeds.BaseEntity
import com.torreria.feeds.PlaceEntity
import com.torreria.feeds.PlaceImageEntity
import com.torreria.nav.BaseRouteWaypoint.WaypointType
import com.torreria.nav.RouteWaypoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaceWaypointTest {

    /**
     * Every place built here has the same id "p1" and name "Gate 12", and only its type differs,
     * so waypoints from different types can be compared directly.
     */
    private fun place(type: PlaceEntity.PlaceType) = Place(PlaceEntity("p1", "Gate 12", null, null, null, 0, 0, null,
            BaseEntity.ServerAction.NONE, "v1", "z1", 0.0, 0.0, 10f, 20f, type, null, null, null, null, null, null))

    @Test
    fun placesAndServicesRouteByUuidOthersBySearchTerm() {
        // A Service place routes by uuid, so the waypoint is of type PLACE and carries "p1".
        val service = place(PlaceEntity.PlaceType.Service).waypoint as RouteWaypoint
        assertEquals(WaypointType.PLACE, service.type)
        assertEquals("p1", service.value)
        // A Product place routes by search term instead, so the waypoint is of type TERM and
        // carries the name "Gate 12".
        val product = place(PlaceEntity.PlaceType.Product).waypoint as RouteWaypoint
        assertEquals(WaypointType.TERM, product.type)
        assertEquals("Gate 12", product.value)
        // Equal waypoints are one key when a route maps the service's answer back to its waypoints.
        assertEquals(service, place(PlaceEntity.PlaceType.Place).waypoint)
    }

    @Test
    fun imagesSurviveAParcel() {
        val place = place(PlaceEntity.PlaceType.Place)
        place.setImages(listOf(PlaceImageEntity("p1", "logo", "https://example.com/logo.png")))
        val parcel = Parcel.obtain()
        place.writeToParcel(parcel, 0)
        // Writing leaves the parcel positioned at its end, so it is rewound to 0 before
        // createFromParcel reads it back.
        parcel.setDataPosition(0)
        val images = Place.CREATOR.createFromParcel(parcel).getImages()
        parcel.recycle()
        // Images are compared by their placeId, type and url values rather than as objects.
        assertEquals(listOf(listOf("p1", "logo", "https://example.com/logo.png")), images?.map { listOf(it.placeId, it.type, it.url) })
    }
}

package com.ralriren.RalriRenAndroid.features.pointinside

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torreria.PIContext
import com.torreria.maps.MapView
import com.torreria.maps.Marker
import com.torreria.maps.PILocation
import com.torreria.maps.PIMap
import com.torreria.maps.Place
import com.torreria.maps.PlacesCallback
import com.torreria.maps.RouteOverlay
import com.torreria.maps.Venue
import com.torreria.maps.VenueCallback
import com.torreria.maps.VenueLoader
import com.torreria.nav.WaypointRouteModel
import com.torreria.net2.PICall

/**
 * The PointInside map of the airport named by the argument `com.ralriren.RalriRenAndroid.airportCode`
 * (written from PointInsideVenueMapActivity, which hosts it): the venue and its places are loaded
 * through the torreria SDK (the airport code as the venue's id or store id) and its first zone is
 * shown; a venue that can't be loaded is posted to the activity's handler as a [VenueEvent].
 */
class PointInsideMapFragment : Fragment(), VenueCallback, PlacesCallback {

    private lateinit var piContext: PIContext
    private var mapView: MapView? = null
    private var venue: Venue? = null
    private var map: PIMap? = null
    private var places: List<Place> = emptyList()
    private var location: PILocation? = null

    /** The pins shown on the venue's zones, one a place. */
    private var pins: List<Marker> = emptyList()

    /** The last route drawn to a place. */
    private var route: RouteOverlay? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context).also { mapView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        piContext = PIContextFactory.create(requireContext())
        val airportCode = arguments?.getString("com.ralriren.RalriRenAndroid.airportCode")
        if (airportCode.isNullOrEmpty()) {
            onVenueLoadError(null, null)
        } else {
            VenueLoader.load(requireContext().applicationContext, piContext, viewLifecycleOwner, this, this, true, airportCode)
        }
    }

    override fun onVenueLoaded(venue: Venue) {
        this.venue = venue
        map = PIMap(requireContext(), piContext, venue).also { mapView?.currentZone = it.currentZone }
        location?.let { updateLocation(it) }
    }

    override fun onVenueUpdated(venue: Venue) = onVenueLoaded(venue)

    override fun onVenueLoadError(message: String?, exception: Exception?) {
        Log.w(TAG, "No venue: $message", exception)
        val airportCode = arguments?.getString("com.ralriren.RalriRenAndroid.airportCode")
        (activity as? PointInsideVenueMapActivity)?.getHandler()?.obtainMessage(1, VenueEvent(airportCode))?.sendToTarget()
    }

    override fun onPlacesLoaded(results: List<Place>) {
        places = results
    }

    override fun onPlacesLoadedError(e: Exception) {
        Log.w(TAG, "No places", e)
    }

    /** Keeps the device's location and shows its zone when it is in the venue. */
    fun updateLocation(location: PILocation) {
        this.location = location
        venue?.getZoneById(location.zoneUUID)?.let { mapView?.currentZone = it }
    }

    /** Pins every place of the venue, on whichever zone it is. */
    fun addPinsMultiZone() {
        pins = places.map { Marker(it.location, it.name) }
    }

    /** Asks the venue's route from its first place to its last and keeps it as the map's route. */
    fun drawRouteToPlace() {
        val venue = venue ?: return
        if (places.size < 2) return
        val request = piContext.getWebservice(requireContext()).routeWaypoints()
            .venue(venue.uuid).start(places.first()).waypoints(places.last())
        request.build(requireContext()).executeAsync(object : PICall.Callback<WaypointRouteModel> {
            override fun onResponse(result: WaypointRouteModel) {
                route = RouteOverlay(request.buildRoute(result))
            }

            override fun onFailure(e: Throwable) {
                Log.w(TAG, "No route", e)
            }
        })
    }

    private companion object {
        const val TAG = "PointInsideMapFragment"
    }
}

/*
 * Picks one airport near the device's last known location. It loads every airport and splits them
 * by the isMacCode flag. Non-MAC airports are measured in metres from that location, kept if
 * closer than 65 miles and sorted nearest first. From that list it returns the MAC matched by the
 * nearest airport that has a macCode, otherwise the nearest airport. It returns null when there
 * are no airports, no location or nothing in range.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport

import android.location.Location
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAllAirportsUseCase
import com.ralriren.RalriRenAndroid.utilities.location.LocationProvider
import kotlin.math.roundToInt

class GetNearbyAirportsUseCase(
    private val locationProvider: LocationProvider,
    private val getAllAirportsUseCase: GetAllAirportsUseCase
) {

    companion object {
        private const val MILE_IN_METRES = 1609
        private const val NEARBY_RADIUS_MILES = 65
        /**
         * 65 * 1609 = 104585 metres; the filter below keeps only distances strictly less than
         * this.
         */
        private const val NEARBY_RADIUS_METRES = NEARBY_RADIUS_MILES * MILE_IN_METRES
    }

    data class AirportAndDistance(
        val airport: Airport,
        val distance: Int
    ) : Comparable<AirportAndDistance> {
        /**
         * Ordering uses distance alone, so sorting puts the closest airport at index 0.
         */
        override fun compareTo(other: AirportAndDistance): Int = distance.compareTo(other.distance)
    }

    data class AirportsAndMacs(
        val airports: List<Airport>,
        val macs: List<Airport>
    )

    /**
     * An airport whose isMacCode is null is in neither this list nor filterMacs, because null
     * matches neither test.
     */
    private fun filterAirports(allAirports: List<Airport>): List<Airport> =
        allAirports.filter { it.isMacCode?.not() == true }

    private fun filterMacs(allAirports: List<Airport>): List<Airport> =
        allAirports.filter { it.isMacCode == true }

    private fun getDistanceToAirport(airport: Airport, location: Location): Int {
        // A missing latitude or longitude is measured as 0.0; the name passed to Location is only
        // its provider label.
        val airportLocation = Location(airport.name).apply {
            latitude = airport.latitude ?: 0.0
            longitude = airport.longitude ?: 0.0
        }
        // distanceTo returns metres as a Float, so 104584.6 rounds to 104585 and then fails the
        // strict radius check.
        return location.distanceTo(airportLocation).roundToInt()
    }

    private suspend fun getLastKnownLocation(): Location? = locationProvider.getLastKnownLocation()

    private suspend fun getNearbyAirports(allAirports: List<Airport>): List<Airport> {
        val airports = filterAirports(allAirports)
        // With no last known location, no distance can be measured, so the list is empty and
        // invoke returns null.
        val location = getLastKnownLocation() ?: return emptyList()

        return airports
            .map {
                AirportAndDistance(
                    it,
                    getDistanceToAirport(it, location)
                )
            }
            .filter {
                it.distance < NEARBY_RADIUS_METRES
            }
            .sorted()
            .map { it.airport }
    }

    private suspend fun getNearbyAirportsAndMacs(allAirports: List<Airport>): AirportsAndMacs = AirportsAndMacs(
        airports = getNearbyAirports(allAirports),
        macs = filterMacs(allAirports)
    )

    // Prefers the MAC of the nearest airport that belongs to one, else the nearest airport itself
    private fun getNearestMacOrAirport(airportsAndMacs: AirportsAndMacs): Airport {
        // Example: with sorted airports A (no macCode) then B (macCode "X"), a MAC whose code is
        // "X" is returned. If no MAC has that code, A is returned.
        val nearestAirport = airportsAndMacs.airports.firstOrNull { !it.macCode.isNullOrEmpty() }
        val nearestMac = airportsAndMacs.macs.firstOrNull { it.code == nearestAirport?.macCode }
        return nearestMac ?: airportsAndMacs.airports[0]
    }

    suspend operator fun invoke() : Airport? {
        val allAirports = getAllAirportsUseCase.invoke()

        // An empty airport table returns before the location is requested.
        if (allAirports.isEmpty()) return null

        val nearbyAirportsAndMacs = getNearbyAirportsAndMacs(allAirports)

        // The check guards the airports[0] lookup in getNearestMacOrAirport.
        return if (nearbyAirportsAndMacs.airports.isNotEmpty()) {
            getNearestMacOrAirport(nearbyAirportsAndMacs)
        } else {
            null
        }
    }

}

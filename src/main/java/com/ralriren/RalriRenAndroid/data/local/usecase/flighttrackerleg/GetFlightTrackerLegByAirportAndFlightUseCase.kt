/*
 * Reads on the IO dispatcher the single flight tracker leg that matches the given origin,
 * destination, flight number and scheduled departure time.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class GetFlightTrackerLegByAirportAndFlightUseCase(private val flightTrackerLegDao: FlightTrackerLegDao) {

    /**
     * The four arguments go to the DAO unchanged, and the result is null when no stored leg
     * matches them.
     */
    suspend operator fun invoke(originAirport: String, destinationAirport: String, flightNo: String, scheduledDepartureTime: Long): FlightTrackerLeg? = withContext(Dispatchers.IO) {
        Timber.tag("Room read").i(javaClass.simpleName)
        flightTrackerLegDao.flightTrackerLegsByAirportAndFlight(originAirport, destinationAirport, flightNo, scheduledDepartureTime)
    }
}

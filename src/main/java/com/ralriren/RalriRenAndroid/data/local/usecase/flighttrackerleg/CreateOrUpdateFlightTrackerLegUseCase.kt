/*
 * Copies each field of a remote flight tracker leg into a FlightTrackerLeg entity and passes it to
 * the DAO's insert on the IO dispatcher. It returns true once the insert call returns. Whether an
 * existing row is replaced depends on the DAO, not on this class.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.remote.model.FlightTrackerResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class CreateOrUpdateFlightTrackerLegUseCase(private val flightTrackerLegDao: FlightTrackerLegDao) {

    /**
     * The result is true whenever the method returns normally; an exception from the insert
     * propagates to the caller instead of turning into false.
     */
    suspend operator fun invoke(response: FlightTrackerResponse.Leg): Boolean = withContext(Dispatchers.IO) {

        // Values are passed through one to one without conversion, so a new entity field stays
        // unset here until it is added to this list.
        val flightTrackerLeg = FlightTrackerLeg(
            actualArrival = response.actualArrival,
            actualArrivalTime = response.actualArrivalTime,
            actualArrivalOffset = response.actualArrivalOffset,
            actualDeparture = response.actualDeparture,
            actualDepartureTime = response.actualDepartureTime,
            actualInDateTime = response.actualInDateTime,
            actualOffDateTime = response.actualOffDateTime,
            actualOnDateTime = response.actualOnDateTime,
            actualOutDateTime = response.actualOutDateTime,
            destinationAirport = response.destinationAirport,
            destinationGate = response.destinationGate,
            destinationTerminal = response.destinationTerminal,
            flightNo = response.flightNo,
            flightStatus = response.flightStatus,
            originAirport = response.originAirport,
            originGate = response.originGate,
            originTerminal = response.originTerminal,
            scheduledArrival = response.scheduledArrival,
            scheduledArrivalTime = response.scheduledArrivalTime,
            scheduledArrivalOffset = response.scheduledArrivalOffset,
            scheduledDeparture = response.scheduledDeparture,
            scheduledDepartureTime = response.scheduledDepartureTime,
            scheduledDestinationAirport = response.scheduledDestinationAirport,
            inWatchList = response.inWatchList,
            hasReminder = response.hasReminder,
            receivingNotifications = response.receivingNotifications,
            originVariance = response.originVariance,
            destinationVariance = response.destinationVariance
        )

        // Logs the current thread so the log shows which worker thread carries out the Room write.
        Timber.tag("Room write").d("${javaClass.simpleName} : ${Thread.currentThread()}")
        flightTrackerLegDao.insertFlightTrackerLeg(flightTrackerLeg)

        true
    }
}

package com.ralriren.RalriRenAndroid.features.flighttracker

import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerDataController
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLegFlight
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.CreateOrUpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetFlightTrackerLegByAirportAndFlightUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.FlightTrackerResponse
import com.ralriren.RalriRenAndroid.utilities.DateUtils

/**
 * Maps a flight status answer to the stored legs (written from the search view models): each leg
 * with its airports, flight number and scheduled departure is written to, or updated in, the
 * FlightTrackerLeg table and read back, so the results and the watch list share one row; the
 * search's outcome goes to the screens through the shared controller.
 */
class MapAndSaveTrackerResponseUseCase(
    private val flightTrackerDataController: FlightTrackerDataController,
    private val createOrUpdateFlightTrackerLegUseCase: CreateOrUpdateFlightTrackerLegUseCase,
    private val getFlightTrackerLegByAirportAndFlightUseCase: GetFlightTrackerLegByAirportAndFlightUseCase,
    private val updateFlightTrackerLegUseCase: UpdateFlightTrackerLegUseCase,
    private val getAirportUseCase: GetAirportUseCase
) {

    suspend fun map(response: FlightTrackerResponse): List<FlightTrackerLegFlight> =
        response.flights.orEmpty().map { flight -> FlightTrackerLegFlight(flight.legs.orEmpty().mapNotNull { save(it) }.toMutableList()) }

    /** The stored airport of [code], which a route search's results name. */
    suspend fun airport(code: String): Airport? = getAirportUseCase(code)

    /** Hands the search's outcome to the screens (from any thread). */
    fun publish(event: FlightTrackerEvent) = flightTrackerDataController.events.postValue(event)

    private suspend fun save(leg: FlightTrackerResponse.Leg): FlightTrackerLeg? {
        leg.actualDepartureTime = DateUtils.parseDate(leg.actualDeparture)
        leg.actualArrivalTime = DateUtils.parseDate(leg.actualArrival)
        leg.scheduledDepartureTime = DateUtils.parseDate(leg.scheduledDeparture)
        leg.scheduledArrivalTime = DateUtils.parseDate(leg.scheduledArrival)
        val origin = leg.originAirport ?: ""
        val destination = leg.destinationAirport ?: ""
        val flightNo = leg.flightNo ?: ""
        val departure = leg.scheduledDepartureTime ?: return null
        if (origin.isEmpty() || destination.isEmpty() || flightNo.isEmpty()) return null

        val stored = getFlightTrackerLegByAirportAndFlightUseCase(origin, destination, flightNo, departure.time)
        if (stored == null) {
            createOrUpdateFlightTrackerLegUseCase(leg)
            return getFlightTrackerLegByAirportAndFlightUseCase(origin, destination, flightNo, departure.time)
        }
        // The stored row keeps its id and its watch and notification marks; the flight's state is the answer's.
        stored.apply {
            flightStatus = leg.flightStatus
            actualDeparture = leg.actualDeparture
            actualDepartureTime = leg.actualDepartureTime
            actualArrival = leg.actualArrival
            actualArrivalTime = leg.actualArrivalTime
            scheduledArrival = leg.scheduledArrival
            scheduledArrivalTime = leg.scheduledArrivalTime
            originGate = leg.originGate
            originTerminal = leg.originTerminal
            destinationGate = leg.destinationGate
            destinationTerminal = leg.destinationTerminal
        }
        updateFlightTrackerLegUseCase(stored)
        return stored
    }
}

/*
 * Fetches flight status for a flight number and date from the remote API and mirrors every usable
 * leg into local storage. A leg already stored under the same origin, destination, flight number
 * and scheduled departure time is updated in place; otherwise it is inserted and read back. Each
 * response flight becomes a FlightTrackerLegFlight holding the stored entities for its legs, and
 * the whole list is handed to the callback's success method. getFlightsByNumberJava is the
 * non-suspending entry point that launches this work on an IO coroutine and sends any Exception to
 * the failure method.
 */
package com.ralriren.android.data.service

import com.ralriren.android.data.local.usecase.flighttrackerleg.CreateOrUpdateFlightTrackerLegUseCase
import com.ralriren.android.data.local.usecase.flighttrackerleg.GetFlightTrackerLegByAirportAndFlightUseCase
import com.ralriren.android.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import com.ralriren.android.data.remote.api.FlightTrackerApi
import com.ralriren.android.utilities.config.RalriRenConfig
import com.ralriren.core.data.local.model.FlightTrackerLegFlight
import com.ralriren.core.utilities.DateUtils
import keys.KeyResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlightTrackerService (
    private val ralriRenConfig: RalriRenConfig,
    private val flightTrackerApi: FlightTrackerApi,
    private val createOrUpdateFlightTrackerLegUseCase: CreateOrUpdateFlightTrackerLegUseCase,
    private val getFlightTrackerLegByAirportAndFlightUseCase: GetFlightTrackerLegByAirportAndFlightUseCase,
    private val updateFlightTrackerLegUseCase: UpdateFlightTrackerLegUseCase
) {

    /**
     * The result goes to the callback rather than being returned, and any exception from the API
     * or the use cases propagates to the caller.
     */
    private suspend fun getFlightsByNumber(number: String, date: String, callback: FlightTrackerServiceCallback) {
        withContext(Dispatchers.IO) {
            // Make API request
            val flightsResponse =
                    flightTrackerApi.getStatusFromFlightNumber(
                            date,
                            number,
                            KeyResolver.resolve(ralriRenConfig.getApiKey())
                    )

            // Convert to flight tracker flight model
            val returnData = ArrayList<FlightTrackerLegFlight>()
            // If the response has no flights list, success is still reported, with an empty list.
            val flights = flightsResponse.flights

            if (flights != null) {
                for (flightResponse in flights) {
                    // One flight is created per response flight and added at the end even if none
                    // of its legs get stored.
                    val flight = FlightTrackerLegFlight(ArrayList())

                    val legs = flightResponse.legs
                    if (legs != null) {
                        for (leg in legs) {
                            // The parsed Date fields are written onto the response leg itself, so
                            // they are saved by the insert below and copied onto the entity by the
                            // update.
                            leg.actualDepartureTime = DateUtils.convertISO8601ToDate(leg.actualDeparture)
                            leg.actualArrivalTime = DateUtils.convertISO8601ToDate(leg.actualArrival)
                            leg.scheduledDepartureTime = DateUtils.convertISO8601ToDate(leg.scheduledDeparture)
                            leg.scheduledArrivalTime = DateUtils.convertISO8601ToDate(leg.scheduledArrival)
                            // Offsets come from the scheduled times and are used only on the
                            // update path.
                            val departureOffsetDateTime = DateUtils.convertISO8601ToOffsetDateTime(leg.scheduledDeparture)
                            val arrivalOffsetDateTime = DateUtils.convertISO8601ToOffsetDateTime(leg.scheduledArrival)
                            // Missing key values become empty strings so that the check below can
                            // skip the leg; a skipped leg is neither stored nor added to the
                            // flight.
                            val originAirport = leg.originAirport?:""
                            val destinationAirport = leg.destinationAirport?:""
                            val flightNo = leg.flightNo?:""
                            val scheduledDepartureTimeMillis = leg.scheduledDepartureTime

                            // Check if flight tracker leg already exists
                            if ((originAirport.isNotEmpty()
                                    && destinationAirport.isNotEmpty()
                                    && flightNo.isNotEmpty()
                                    && scheduledDepartureTimeMillis != null)) {
                                // The lookup matches on the scheduled departure as epoch
                                // milliseconds, so a change to the scheduled time makes the leg
                                // look new.
                                var entity =
                                    getFlightTrackerLegByAirportAndFlightUseCase(
                                        originAirport,
                                        destinationAirport,
                                        flightNo,
                                        scheduledDepartureTimeMillis.time,
                                    )

                                if (entity == null) {
                                    // If not create it
                                    createOrUpdateFlightTrackerLegUseCase(leg)
                                    // The leg is read back after insertion so the flight holds the
                                    // stored entity. If it still isn't found, the leg is left out.
                                    entity =
                                        getFlightTrackerLegByAirportAndFlightUseCase(
                                            originAirport,
                                            destinationAirport,
                                            flightNo,
                                            scheduledDepartureTimeMillis.time,
                                        )
                                } else {
                                    // If do update it
                                    val arrivalTimeOffsetSeconds = arrivalOffsetDateTime?.offset?.totalSeconds ?: 0
                                    // Offsets are in seconds, so +02:00 gives 7200. A time that
                                    // can't be parsed or is missing gives 0.
                                    val departureTimeOffsetSeconds = departureOffsetDateTime?.offset?.totalSeconds ?: 0

                                    // Inside apply, the local vals shadow the entity's properties
                                    // of the same name, so this. is needed for those assignments;
                                    // the raw nullable leg values are copied, not the empty-string
                                    // defaults.
                                    entity.apply {
                                        actualArrival = leg.actualArrival
                                        actualArrivalTime = leg.actualArrivalTime
                                        actualDeparture = leg.actualDeparture
                                        actualDepartureTime = leg.actualDepartureTime
                                        this.destinationAirport = leg.destinationAirport
                                        destinationGate = leg.destinationGate
                                        destinationTerminal = leg.destinationTerminal
                                        destinationTimeOffsetSeconds = arrivalTimeOffsetSeconds
                                        this.flightNo = leg.flightNo
                                        flightStatus = leg.flightStatus
                                        this.originAirport = leg.originAirport
                                        originGate = leg.originGate
                                        originTerminal = leg.originTerminal
                                        originTimeOffsetSeconds = departureTimeOffsetSeconds
                                        scheduledArrival = leg.scheduledArrival
                                        scheduledArrivalTime = leg.scheduledArrivalTime
                                        scheduledDeparture = leg.scheduledDeparture
                                        scheduledDepartureTime = leg.scheduledDepartureTime
                                        scheduledDestinationAirport = leg.scheduledDestinationAirport
                                    }

                                    // The entity must be mutated before this call for the new
                                    // status to be saved.
                                    updateFlightTrackerLegUseCase(entity)
                                }

                                // Add leg to flight
                                if (entity != null) {
                                    // Reached from both branches, so inserted and updated legs are
                                    // added alike.
                                    flight.legs.add(entity)
                                }
                            }
                        }
                    }

                    returnData.add(flight)
                }
            }

            // Runs on the IO thread after every flight is processed, so the callback must switch
            // threads itself before touching UI.
            callback.getFlightByNumberSuccess(returnData)
        }
    }

    /**
     * Returns at once; each call builds its own CoroutineScope that no caller can cancel.
     */
    fun getFlightsByNumberJava(number: String, date: String, callback: FlightTrackerServiceCallback) {
        // Create coroutine
        CoroutineScope(Dispatchers.IO).launch {
            try {
                getFlightsByNumber(number, date, callback)
            } catch (throwable: Exception) {
                // Only Exception is caught; the success method is not called on this path.
                callback.getFlightByNumberFailure(throwable)
            }
        }
    }

}

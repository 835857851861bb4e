/*
 * Fetches flight status for a flight number and date from a remote API, turns each returned leg
 * into a stored record and hands the resulting flights to a callback. getFlightsByNumberJava
 * launches the work on the IO dispatcher and sends any Exception to the failure callback.
 * getFlightsByNumber calls the API, parses each leg's timestamps and UTC offsets, updates the
 * stored airport variances, and then inserts or overwrites the matching stored leg. The small
 * helpers pick actual times over scheduled ones and turn an offset suffix into signed minutes.
 */
package com.ralriren.RalriRenAndroid.data.service

import android.content.Context
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLegFlight
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.UpdateCurrentVarianceUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.CreateOrUpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetFlightTrackerLegByAirportAndFlightUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.FlightTrackerApi
import com.ralriren.RalriRenAndroid.data.remote.model.FlightTrackerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.FlightTrackerResponse.Leg
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlightTrackerService(
        private val flightTrackerApi: FlightTrackerApi,
        private val appContext: Context,
        private val createOrUpdateFlightTrackerLegUseCase: CreateOrUpdateFlightTrackerLegUseCase,
        private val getFlightTrackerLegByAirportAndFlightUseCase : GetFlightTrackerLegByAirportAndFlightUseCase,
        private val updateCurrentVarianceUseCase : UpdateCurrentVarianceUseCase,
        private val updateFlightTrackerLegUseCase : UpdateFlightTrackerLegUseCase) {

    /**
     * Captures the sign, hours and minutes of an offset at the very end of a timestamp string,
     * with anything allowed before it; for "10:15-05:30" the groups are "-", "05" and "30".
     */
    private val dateOffsetPattern: Pattern = Pattern.compile(".*?([+-])(\\d{2}):(\\d{2})$")


    /**
     * Uses the actual arrival when present and otherwise the scheduled one, so the result is null
     * only when both are null.
     */
    private fun getArrivalTime(leg: Leg): String? {
        return when (leg.actualArrival) {
            null -> leg.scheduledArrival
            else -> leg.actualArrival
        }
    }

    /**
     * Same choice as getArrivalTime, applied to departure strings.
     */
    private fun getDepartureTime(leg: Leg): String? {
        return when (leg.actualDeparture) {
            null -> leg.scheduledDeparture
            else -> leg.actualDeparture
        }
    }

    /**
     * Because the arrival string prefers the actual value, the destination offset comes from the
     * actual arrival whenever one exists.
     */
    private fun getDestinationVariance(leg: Leg): Int {
        return getVariance(getArrivalTime(leg))
    }

    private fun getOriginVariance(leg: Leg): Int {
        return getVariance(getDepartureTime(leg))
    }

    /**
     * Returns the string's trailing UTC offset in signed minutes. A null input, or a string
     * without a "+hh:mm" or "-hh:mm" suffix (for example one ending in "Z"), gives 0, which cannot
     * be told apart from a real +00:00.
     */
    private fun getVariance(input: String?): Int {
        var offsetSign: String?
        var offsetHour: String?
        var offsetMin: String?

        if (input != null) {
            val m = dateOffsetPattern.matcher(input)
            if (m.matches()) {
                offsetSign = m.group(1)
                offsetHour = m.group(2).orEmpty()
                offsetMin = m.group(3).orEmpty()

                // Both digit groups are required by the pattern, so after a match each holds
                // exactly two digits and toInt cannot fail; "-05:30" gives 5*60+30 = 330 and then
                // -330.
                val variance = offsetHour.toInt() * 60 + offsetMin.toInt()
                return if (offsetSign == "-") -variance else variance
            }
        }

        return 0
    }

    /**
     * Runs entirely on the IO dispatcher, so the callback is invoked from a background thread.
     * Exceptions from the API or the use cases propagate to the caller, and a null flights list
     * still reports success with an empty list.
     */
    private suspend fun getFlightsByNumber(number: String, date: String, callback: FlightTrackerServiceCallback){
        withContext(Dispatchers.IO) {
            // The API key is chosen by the target environment read through appContext.
            val response: FlightTrackerResponse = flightTrackerApi.getStatusFromFlightNumber(date, number, AppUtils.getFlightStatusApiKey(RalriRenConfig.getTargetEnvironment(appContext)))
            val allFlights: ArrayList<FlightTrackerLegFlight> = ArrayList()
            val flights = response.flights
            if (flights == null) {
                callback.getFlightByNumberSuccess(allFlights)
            } else {
                for (flight in flights) {
                    // One local flight is added for each API flight, even when none of its legs
                    // qualify, so the result can hold flights whose legs list is empty.
                    val localFlight = FlightTrackerLegFlight(
                            ArrayList()

                    )
                    val legs = flight.legs
                    if (legs != null) {
                        for (leg in legs) {
                            // Fills the parsed Date fields on the response leg in place; the check
                            // below relies on scheduledDepartureTime having been set here.
                            leg.actualDepartureTime = DateUtils.parseDate(leg.actualDeparture)
                            leg.actualArrivalTime = DateUtils.parseDate(leg.actualArrival)
                            leg.scheduledDepartureTime = DateUtils.parseDate(leg.scheduledDeparture)
                            leg.scheduledArrivalTime = DateUtils.parseDate(leg.scheduledArrival)
                            leg.originVariance = getOriginVariance(leg)
                            leg.destinationVariance = getDestinationVariance(leg)
                            val originAirport = leg.originAirport ?: ""
                            val destinationAirport = leg.destinationAirport ?: ""
                            val flightNo = leg.flightNo ?: ""
                            val scheduledDepartureTime = leg.scheduledDepartureTime
                            // A leg that lacks an origin, a destination, a flight number or a
                            // parseable scheduled departure is skipped entirely: no variance
                            // update, no persistence and no entry in the result.
                            if (originAirport.isNotEmpty() && destinationAirport.isNotEmpty() && flightNo.isNotEmpty() && scheduledDepartureTime != null) {
                                // Runs for every qualifying leg, so when several legs share an
                                // airport, the last one processed sets that airport's stored
                                // variance.
                                updateCurrentVarianceUseCase.invoke(originAirport, leg.originVariance)
                                updateCurrentVarianceUseCase.invoke(destinationAirport, leg.destinationVariance)
                                // A stored leg is identified by origin, destination, flight number
                                // and scheduled departure in epoch milliseconds.
                                val currentFlightTrackerLeg =  getFlightTrackerLegByAirportAndFlightUseCase.invoke(originAirport, destinationAirport, flightNo, scheduledDepartureTime.time)
                                var resultLeg : FlightTrackerLeg? = null
                                if (currentFlightTrackerLeg == null) {
                                    createOrUpdateFlightTrackerLegUseCase.invoke(leg)
                                    // Reads the record back after inserting it so that the result
                                    // holds the stored form; if the lookup still returns null, the
                                    // leg is left out of the result.
                                    resultLeg = getFlightTrackerLegByAirportAndFlightUseCase.invoke(originAirport, destinationAirport, flightNo, scheduledDepartureTime.time)
                                } else {
                                    // The API values are copied into the record the lookup found,
                                    // so any of its fields not assigned here keep their stored
                                    // values.
                                    currentFlightTrackerLeg.actualArrival = leg.actualArrival
                                    currentFlightTrackerLeg.actualArrivalTime = leg.actualArrivalTime
                                    currentFlightTrackerLeg.actualArrivalOffset = leg.actualArrivalOffset
                                    currentFlightTrackerLeg.actualDeparture = leg.actualDeparture
                                    currentFlightTrackerLeg.actualDepartureTime = leg.actualDepartureTime
                                    currentFlightTrackerLeg.actualInDateTime = leg.actualInDateTime
                                    currentFlightTrackerLeg.actualOffDateTime = leg.actualOffDateTime
                                    currentFlightTrackerLeg.actualOnDateTime = leg.actualOnDateTime
                                    currentFlightTrackerLeg.actualOutDateTime = leg.actualOutDateTime
                                    currentFlightTrackerLeg.destinationAirport = leg.destinationAirport
                                    currentFlightTrackerLeg.destinationGate = leg.destinationGate
                                    currentFlightTrackerLeg.destinationTerminal = leg.destinationTerminal
                                    currentFlightTrackerLeg.flightNo = leg.flightNo
                                    currentFlightTrackerLeg.flightStatus = leg.flightStatus
                                    currentFlightTrackerLeg.originAirport = leg.originAirport
                                    currentFlightTrackerLeg.originGate = leg.originGate
                                    currentFlightTrackerLeg.originTerminal = leg.originTerminal
                                    currentFlightTrackerLeg.scheduledArrival = leg.scheduledArrival
                                    currentFlightTrackerLeg.scheduledArrivalTime = leg.scheduledArrivalTime
                                    currentFlightTrackerLeg.scheduledArrivalOffset =  leg.scheduledArrivalOffset
                                    currentFlightTrackerLeg.scheduledDeparture = leg.scheduledDeparture
                                    currentFlightTrackerLeg.scheduledDepartureTime = leg.scheduledDepartureTime
                                    currentFlightTrackerLeg.scheduledDestinationAirport = leg.scheduledDestinationAirport
                                    currentFlightTrackerLeg.originVariance = leg.originVariance
                                    currentFlightTrackerLeg.destinationVariance  = leg.destinationVariance

                                    // The result uses the updated in-memory object and does not
                                    // read the record back from storage.
                                    updateFlightTrackerLegUseCase.invoke(currentFlightTrackerLeg)
                                    resultLeg = currentFlightTrackerLeg
                                }

                                if(resultLeg != null){
                                    localFlight.legs.add(resultLeg)
                                }
                            }
                        }
                    }
                    allFlights.add(localFlight)
                }
                // Reached only after every flight and leg has been processed, so success is
                // reported once per call.
                callback.getFlightByNumberSuccess(allFlights)
            }
        }
    }

    /**
     * Entry point for callers that cannot call suspend functions: it returns at once and does not
     * return the launched job.
     */
    fun getFlightsByNumberJava(number: String, date: String, callback: FlightTrackerServiceCallback) {
        CoroutineScope(Dispatchers.IO).launch{
            try {
                getFlightsByNumber(number, date, callback);
            } catch (e: Exception) {
                // Catches failures from the network call, the use cases and the success callback
                // itself, and reports them through the failure callback.
                callback.getFlightByNumberFailure(e)
            }
        }
    }
}

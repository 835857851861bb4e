/*
 * Looks up a tracked leg's flights by number and formatted departure date, and turns each outcome
 * into a single event posted to events. Success posts an update with the first flight. A server
 * error whose code is JB_NO_RECORD posts a search-results event with no flights. Any other error,
 * and an empty or null result, posts a failure event. Nothing is requested or posted when the
 * flight number, departure time or date format is null.
 */
package com.ralriren.android.data.controllers

import com.ralriren.android.data.service.FlightTrackerService
import com.ralriren.android.data.service.FlightTrackerServiceCallback
import com.ralriren.core.data.local.model.FlightTrackerLeg
import com.ralriren.core.data.local.model.FlightTrackerLegFlight
import hv.Logger
import org.json.JSONObject
import pg.SingleLiveEvent
import retrofit2.HttpException
import java.text.DateFormat
import java.util.Date

class FlightTrackerDataController(private val flightTrackerService: FlightTrackerService) {
    val events: SingleLiveEvent<FlightTrackerEvent> = SingleLiveEvent()

    /**
     * Expects an error body shaped like {"error":{"code":...}}. A missing body, non-JSON text or
     * absent keys throw, are swallowed by the catch, and fall through to the generic failure.
     */
    private fun handleFlightTrackerError(throwable: Throwable, flightNumber: String, date: Date) {
        var jbErrorCode: String? = null
        if (throwable is HttpException) {
            if (throwable.response()?.errorBody() != null) {
                try {
                    val errorBody = JSONObject(throwable.response()?.errorBody()?.string() ?: "")
                    val error = errorBody.getJSONObject("error")
                    jbErrorCode = error.get("code").toString()
                    Logger.log("RalriRen FlightTracker Error: $jbErrorCode")

                    // A no-record response counts as a finished search with no flights rather than
                    // a failure, so the original number and date are passed back with it.
                    if (JB_NO_RECORD == jbErrorCode) {
                        events.postValue(FlightTrackerEvent.FlightTrackerSearchResultsEvent(flightNumber, date, null))
                        return
                    }
                } catch (e: Throwable) {
                    //Do nothing
                }
            }
        }
        // Reached for non-HTTP throwables, empty bodies, parse failures and any code other than
        // JB_NO_RECORD.
        events.postValue(FlightTrackerEvent.FlightTrackerSearchFailureEvent(null))
    }

    private fun handleFlightTrackerSuccess(flightTrackerLegFlights: List<FlightTrackerLegFlight>?) {
        if (flightTrackerLegFlights != null && !flightTrackerLegFlights.isEmpty()) {
            Logger.log("Number of flights returned: ${flightTrackerLegFlights.size}")
            // When several flights come back, only the first is used and the rest are ignored.
            val flightTrackerLegFlight = flightTrackerLegFlights[0]
            events.postValue(FlightTrackerEvent.FlightTrackerUpdateEvent(flightTrackerLegFlight))
        } else {
            Logger.log("No flight found")
            // A null or empty list posts the same failure event as an error.
            events.postValue(FlightTrackerEvent.FlightTrackerSearchFailureEvent(null))
        }
    }

    /**
     * Calls the getFlightsByNumber api; results are posted to [events].
     *
     * @param dateFormatNullable date format for the departure date; nothing is requested when null
     */
    fun refreshFlightTrackerLeg(flightTrackerLeg: FlightTrackerLeg, dateFormatNullable: DateFormat?) {
        // The nested lets mean any null among the three inputs skips the call silently, with no
        // event posted.
        flightTrackerLeg.flightNo?.let { flightNumber ->
            flightTrackerLeg.scheduledDepartureTime?.let { date ->
                dateFormatNullable?.let { dateFormat ->
                    val dateString = dateFormat.format(date)
                    flightTrackerService.getFlightsByNumberJava(flightNumber, dateString, object : FlightTrackerServiceCallback {
                        override fun getFlightByNumberSuccess(data: List<FlightTrackerLegFlight>) {
                            handleFlightTrackerSuccess(data)
                        }

                        override fun getFlightByNumberFailure(throwable: Throwable) {
                            // flightNumber and date are captured from the enclosing lets, so a
                            // no-record result can report what was searched.
                            handleFlightTrackerError(throwable, flightNumber, date)
                        }
                    })
                }
            }
        }
    }

    companion object {
        const val JB_NO_RECORD = "JB_NO_RECORD"
    }
}

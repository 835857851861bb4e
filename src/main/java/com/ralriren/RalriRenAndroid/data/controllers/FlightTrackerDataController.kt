/*
 * Looks up a tracked leg's flight through FlightTrackerService, by flight number and formatted
 * departure date, and turns the callback result into one event on the events stream. A non-empty
 * success list posts an update for its first flight. An empty or null list posts a failure event.
 * An HTTP error whose body carries JB_NO_RECORD posts search results with a null payload instead,
 * and any other failure posts a failure event.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.core.livedata.events.MutableLiveEvent
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLegFlight
import com.ralriren.RalriRenAndroid.data.service.FlightTrackerService
import com.ralriren.RalriRenAndroid.data.service.FlightTrackerServiceCallback
import timber.log.Timber
import org.json.JSONObject
import retrofit2.HttpException
import java.text.DateFormat
import java.util.Date

class FlightTrackerDataController(private val flightTrackerService: FlightTrackerService) {
    companion object {
        /**
         * The error code in an HTTP error body that is treated as "no such flight" rather than as
         * a failure.
         */
        const val JB_NO_RECORD = "JB_NO_RECORD"
    }

    val events: MutableLiveEvent<FlightTrackerEvent> = MutableLiveEvent()

    /**
     * Expects a body such as {"error":{"code":"JB_NO_RECORD"}}. A non-HTTP throwable, any other
     * code, or a parse problem falls through to the generic failure post.
     */
    private fun handleFlightTrackerError(throwable: Throwable, flightNumber: String, date: Date) {
        try {
            if (throwable is HttpException) {
                // A missing body becomes "", which JSONObject rejects by throwing, so that case
                // ends in the catch and the failure post.
                val errorBody = throwable.response()?.errorBody()?.string() ?: ""
                val error = JSONObject(errorBody).getJSONObject("error")
                val errorCode = error.get("code").toString()
                Timber.d("Ralriren FlightTracker Error: $errorCode")

                if (JB_NO_RECORD == errorCode) {
                    events.postValue(FlightTrackerEvent.FlightTrackerSearchResultsEvent(flightNumber, date, null))

                    // Returning here skips the failure post below, so each error produces exactly
                    // one event.
                    return
                }
            }
        } catch (ex: Throwable) {
            // Do nothing. Something went wrong parsing the error.
        }

        events.postValue(FlightTrackerEvent.FlightTrackerSearchFailureEvent(null))
    }

    private fun handleFlightTrackerSuccess(flightTrackerLegFlights: List<FlightTrackerLegFlight>?) {
        if (flightTrackerLegFlights == null || flightTrackerLegFlights.isEmpty()) { // No Flight Found
            Timber.d("No flight found")
            events.postValue(FlightTrackerEvent.FlightTrackerSearchFailureEvent(null))
            return
        }

        Timber.d("Number of flights returned: ${flightTrackerLegFlights.size}")

        // Only the first flight is used. With three matches, the count logs 3 but two are dropped.
        events.postValue(FlightTrackerEvent.FlightTrackerUpdateEvent(flightTrackerLegFlights[0]))
    }

    fun refreshFlightTrackerLeg(flightTrackerLeg: FlightTrackerLeg, dateFormatNullable: DateFormat?) {
        val flightNumber = flightTrackerLeg.flightNo
        val departureTime = flightTrackerLeg.scheduledDepartureTime

        // Double check that the requirements to search for a flight are met
        if (flightNumber == null || departureTime == null || dateFormatNullable == null) {
            // Returns without posting any event, so observers get no signal in this case.
            return
        }

        // The date sent is departureTime formatted by the caller's DateFormat, so that format's
        // pattern decides the string the service receives.
        flightTrackerService.getFlightsByNumberJava(flightNumber, dateFormatNullable.format(departureTime), object : FlightTrackerServiceCallback {
            override fun getFlightByNumberFailure(throwable: Throwable) {
                handleFlightTrackerError(throwable, flightNumber, departureTime)
            }

            override fun getFlightByNumberSuccess(data: List<FlightTrackerLegFlight>) {
                handleFlightTrackerSuccess(data)
            }
        })
    }
}

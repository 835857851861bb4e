/*
 * Receives FlightTrackerService lookup results: the flight list on success, or the thrown error.
 */
package com.ralriren.android.data.service

import com.ralriren.core.data.local.model.FlightTrackerLegFlight

interface FlightTrackerServiceCallback {
    fun getFlightByNumberSuccess(data: List<FlightTrackerLegFlight>)
    fun getFlightByNumberFailure(throwable: Throwable)
}

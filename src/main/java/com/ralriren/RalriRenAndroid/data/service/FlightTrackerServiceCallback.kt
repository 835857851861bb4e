package com.ralriren.RalriRenAndroid.data.service

import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLegFlight

/**
 * Callback for FlightTrackerService interface to communicate results asynchronously
 */
interface FlightTrackerServiceCallback {

    /**
     * Return flight data for requested query
     */
    fun getFlightByNumberSuccess(data: List<FlightTrackerLegFlight>)

    /**
     * Return error for failure case
     */
    fun getFlightByNumberFailure(throwable: Throwable)
}

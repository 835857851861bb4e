/*
 * Models a flight tracker reply as nested data classes: a response carries an optional error and
 * optional flights, and each flight holds an optional list of legs. Every property has a default,
 * so each class can be built with no arguments.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import java.util.Date

/**
 * Both properties default to null, so a reply may hold an error, flights, both or neither, and
 * readers must check each.
 */
data class FlightTrackerResponse(
    val errorType: ErrorTypeResponse? = null,
    val flights: List<Flight>? = null
) {
    data class Flight(
        val isConnecting: Boolean = false,
        val isThroughFlight: Boolean = false,
        val legs: List<Leg>? = null,
        val tripDestination: String? = null,
        val tripOrigin: String? = null
    )

    /**
     * The id, four time Dates, variances and watch-list, reminder and notification flags are var
     * and can change after construction; receivingNotifications alone is nullable, so it has three
     * states.
     */
    data class Leg(
        var id: Int = 0,
        val actualArrival: String? = null,
        var actualArrivalTime: Date? = null,
        val actualArrivalOffset: String? = null,
        val actualDeparture: String? = null,
        var actualDepartureTime: Date? = null,
        val actualInDateTime: Date? = null,
        val actualOffDateTime: Date? = null,
        val actualOnDateTime: Date? = null,
        val actualOutDateTime: Date? = null,
        val destinationAirport: String? = null,
        val destinationGate: String? = null,
        val destinationTerminal: String? = null,
        val flightNo: String? = null,
        val flightStatus: String? = null,
        val originAirport: String? = null,
        val originGate: String? = null,
        val originTerminal: String? = null,
        val scheduledArrival: String? = null,
        var scheduledArrivalTime: Date? = null,
        val scheduledArrivalOffset: String? = null,
        val scheduledDeparture: String? = null,
        var scheduledDepartureTime: Date? = null,
        val scheduledDestinationAirport: String? = null,
        var inWatchList: Boolean = false,
        var hasReminder: Boolean = false,
        var receivingNotifications: Boolean? = false,
        var originVariance: Int = 0,
        var destinationVariance: Int = 0
    )

    data class ErrorTypeResponse(
        val error: String? = null
    )
}

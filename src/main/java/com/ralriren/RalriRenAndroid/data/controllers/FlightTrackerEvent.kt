/*
 * Defines the closed set of events that a flight tracker emits: a search failure, search results,
 * a detail selection and a status update. The interface is sealed, so a `when` over these events
 * can be exhaustive without an else branch.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLegFlight
import java.util.Date

sealed interface FlightTrackerEvent {
    data class FlightTrackerSearchFailureEvent(val errorMessage: String?) : FlightTrackerEvent
    /**
     * One event type serves both searches: a route search fills both airports, and a flight-number
     * search fills flightNumber. The field that the search did not use is null.
     */
    data class FlightTrackerSearchResultsEvent(
        val originAirport: Airport?,
        val destinationAirport: Airport?,
        val flightNumber: String?,
        val date: Date?,
        val flights: List<FlightTrackerLegFlight>?
    ) : FlightTrackerEvent {
        /**
         * For a route search, this constructor passes null for flightNumber.
         */
        constructor(
            originAirport: Airport?,
            destinationAirport: Airport?,
            date: Date?,
            flights: List<FlightTrackerLegFlight>?
        ) : this(originAirport, destinationAirport, null, date, flights)

        /**
         * For a flight-number search, this constructor passes null for both airports.
         */
        constructor(
            flightNumber: String?,
            date: Date?,
            flights: List<FlightTrackerLegFlight>?
        ) : this(null, null, flightNumber, date, flights)
    }

    /**
     * The constructor does not check position against the bounds of itineraryLegs.
     */
    data class FlightTrackerDetailEvent(
        val itineraryLegs: List<FlightTrackerLeg>,
        val position: Int
    ) : FlightTrackerEvent

    /**
     * Fired upon refreshing of a tracked flight's status.
     */
    data class FlightTrackerUpdateEvent(val flight: FlightTrackerLegFlight) : FlightTrackerEvent
}

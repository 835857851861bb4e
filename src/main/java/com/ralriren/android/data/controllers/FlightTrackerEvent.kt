/*
 * Describes the events that flight tracking code emits: search results or a search failure, a
 * detail view over itinerary legs, a single flight update, a notification request with an optional
 * callback, and a refresh carrying a date format. Because the base class is sealed, a `when` over
 * an event can cover every case without an else branch.
 */
package com.ralriren.android.data.controllers

import com.ralriren.core.data.local.model.Airport
import com.ralriren.core.data.local.model.FlightTrackerLeg
import com.ralriren.core.data.local.model.FlightTrackerLegFlight
import common.Unit
import java.text.DateFormat
import java.util.Date

sealed class FlightTrackerEvent {

    data class FlightTrackerSearchResultsEvent(
        val originAirport: Airport?,
        val destinationAirport: Airport?,
        val flightNumber: String?,
        val date: Date?,
        val flights: List<FlightTrackerLegFlight>?
    ) : FlightTrackerEvent() {

        /**
         * Builds the event for a route search, where flightNumber is null.
         */
        constructor(
            originAirport: Airport?,
            destinationAirport: Airport?,
            date: Date?,
            flights: List<FlightTrackerLegFlight>?
        ) : this(
            originAirport = originAirport,
            destinationAirport = destinationAirport,
            flightNumber = null, // Explicitly pass null for flightNumber
            date = date,
            flights = flights
        )

        /**
         * Builds the event for a flight-number search, where both airports are null. Equality and
         * copy use all five primary properties, whichever constructor built the event.
         */
        constructor(
            flightNumber: String?,
            date: Date?,
            flights: List<FlightTrackerLegFlight>?
        ) : this(
            originAirport = null,
            destinationAirport = null,
            flightNumber = flightNumber,
            date = date,
            flights = flights
        )
    }

    data class FlightTrackerSearchFailureEvent(val errorMessage: String?) : FlightTrackerEvent()

    data class FlightTrackerDetailEvent(
        val itineraryLegs: List<FlightTrackerLeg>,
        val position: Int
    ) : FlightTrackerEvent()

    data class FlightTrackerUpdateEvent(val flight: FlightTrackerLegFlight) : FlightTrackerEvent()

    /**
     * Data class equality compares successListener by reference, so two events holding separately
     * created lambdas are never equal.
     */
    data class FlightTrackerDetailNotificationEvent(
        val selectedLeg: FlightTrackerLeg?,
        val successListener: (() -> Unit)?
    ) :
        FlightTrackerEvent()

    data class FlightTrackerDetailRefreshEvent(
        val dateFormat: DateFormat?
    ) :
        FlightTrackerEvent()
}

package com.ralriren.android.data.remote.model

import java.util.Date

/**
 * Response from flight tracker.
 */
data class FlightTrackerResponse(
        val errorType: ErrorTypeResponse? = null,
        val flights: List<Flight>? = null
) {

    /**
     * @property error Error message [String].
     */
    data class ErrorTypeResponse(
            val error: String? = null
    )

    /**
     * Domain model of a tracked flight made of one or more [Leg]s.
     *
     * @property isConnecting Flag denoting flight has connecting flights.
     * @property isThroughFlight Flag denoting flight is a through flight.
     * @property legs All [Leg]s involved in this flight.
     * @property tripDestination The trip destination.
     * @property tripOrigin The trip origin.
     */
    data class Flight(
            val isConnecting: Boolean = false,
            val isThroughFlight: Boolean = false,
            val legs: List<Leg>? = null,
            val tripDestination: String? = null,
            val tripOrigin: String? = null
    )

    /**
     * @property actualArrival The actual arrival time.
     * @property actualArrivalTime The actual arrival time [Date].
     * @property actualDeparture The actual departure time.
     * @property actualDepartureTime The actual departure time [Date].
     * @property destinationAirport The destination airport.
     * @property destinationGate The destination gate.
     * @property destinationTerminal The destination terminal.
     * @property flightNo The flight number.
     * @property flightStatus The flight status.
     * @property flightStatusGroup The flight status group.
     * @property originAirport The origin airport.
     * @property originGate The origin gate.
     * @property originTerminal The origin terminal.
     * @property scheduledArrival The scheduled arrival time.
     * @property scheduledArrivalTime The scheduled arrival time [Date].
     * @property scheduledDeparture The scheduled departure time.
     * @property scheduledDepartureTime The scheduled departure time [Date].
     * @property scheduledDestinationAirport The scheduled destination airport.
     * @property scheduledOriginAirport The scheduled origin airport.
     * @property tailNumber The tail number.
     * @property doorCloseTime The door close time.
     * @property boardingTime The boarding time.
     * @property baggageClaim The baggage claim location.
     * @property equipmentType The equipment type flown for this leg.
     * @property inWatchList Flag denoting flight is in user's watch list.
     * @property hasReminder Flag denoting flight has a reminder.
     * @property receivingNotifications Flag denoting user is receiving notifications for flight.
     */
    data class Leg(
            val actualArrival: String? = null,
            val actualDeparture: String? = null,
            val destinationAirport: String? = null,
            val destinationGate: String? = null,
            val destinationTerminal: String? = null,
            val flightNo: String? = null,
            val flightStatus: String? = null,
            val originAirport: String? = null,
            val originGate: String? = null,
            val originTerminal: String? = null,
            val scheduledArrival: String? = null,
            val scheduledDeparture: String? = null,
            val scheduledDestinationAirport: String? = null,
            val flightStatusGroup: String? = null,
            val scheduledOriginAirport: String? = null,
            val tailNumber: String? = null,
            val doorCloseTime: String? = null,
            val boardingTime: String? = null,
            val baggageClaim: String? = null,
            val equipmentType: String? = null,
            var inWatchList: Boolean = false,
            var hasReminder: Boolean = false,
            var receivingNotifications: Boolean? = false
    ) {
        // Parsed times, kept out of equals/hashCode/toString
        var actualArrivalTime: Date? = null
        /**
         * Declared in the class body, not the constructor, so these values are left out of copy(),
         * componentN() and the generated equals/hashCode/toString. Two legs with the same strings
         * compare equal even if only one has its times parsed, and copy() returns a leg with all
         * four times null, so they must be set again after copying.
         */
        var actualDepartureTime: Date? = null
        /**
         * Starts null and stays null until something assigns it. It is not derived from
         * scheduledArrival on its own, so a null here can mean either "not parsed yet" or "no
         * scheduled arrival".
         */
        var scheduledArrivalTime: Date? = null
        /**
         * Kept separate from scheduledDeparture; the string and the Date can disagree if one is
         * updated without the other, since nothing here keeps them in step.
         */
        var scheduledDepartureTime: Date? = null
    }
}

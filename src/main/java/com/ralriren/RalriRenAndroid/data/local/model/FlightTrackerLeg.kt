/*
 * Holds one tracked flight leg, with its stored times, airports, gates and watch flags, plus
 * read-only views that are worked out again on each access. The secondary constructor maps a
 * stored row, in its column order, onto the named primary parameters. Fields it doesn't take, such
 * as the arrival offsets and the actual in, off, on and out times, keep their defaults. The status
 * views each turn the raw flightStatus string into a FlightStatus through FlightStatus.of and test
 * its flags. Nothing is cached, so a changed flightStatus shows at once.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import com.ralriren.RalriRenAndroid.utilities.FlightStatus
import java.util.Calendar
import java.util.Date

/**
 * Data class for leg
 */
data class FlightTrackerLeg(
        var id: Int? = null,
        var actualArrival: String? = null,
        var actualArrivalTime: Date? = null,
        var actualArrivalOffset: String? = null,
        var actualDeparture: String? = null,
        var actualDepartureTime: Date? = null,
        var actualInDateTime: Date? = null,
        var actualOffDateTime: Date? = null,
        var actualOnDateTime: Date? = null,
        var actualOutDateTime: Date? = null,
        var destinationAirport: String? = null,
        var destinationGate: String? = null,
        var destinationTerminal: String? = null,
        var flightNo: String? = null,
        var flightStatus: String? = null,
        var originAirport: String? = null,
        var originGate: String? = null,
        var originTerminal: String? = null,
        var scheduledArrival: String? = null,
        var scheduledArrivalTime: Date? = null,
        var scheduledArrivalOffset: String? = null,
        var scheduledDeparture: String? = null,
        var scheduledDepartureTime: Date? = null,
        var scheduledDestinationAirport: String? = null,
        var inWatchList: Boolean = false,
        var hasReminder: Boolean = false,
        var receivingNotifications: Boolean? = false,
        var originVariance: Int = 0,
        var destinationVariance: Int = 0,
        var destinationTimeOffsetSeconds: Int = 0,
        var originTimeOffsetSeconds: Int = 0,
        var scheduledOriginAirport: String? = null
) {

    /**
     * The row as the FlightTrackerLeg table stores it, in its column order.
     */
    constructor(
            id: Int?, actualArrival: String?, actualArrivalTime: Date?, actualDeparture: String?,
            actualDepartureTime: Date?, destinationAirport: String?, destinationGate: String?,
            destinationTerminal: String?, destinationTimeOffsetSeconds: Int, flightNo: String?,
            flightStatus: String?, originAirport: String?, originGate: String?, originTerminal: String?,
            originTimeOffsetSeconds: Int, scheduledOriginAirport: String?, scheduledArrival: String?,
            scheduledArrivalTime: Date?, scheduledDeparture: String?, scheduledDepartureTime: Date?,
            scheduledDestinationAirport: String?, inWatchList: Boolean, hasReminder: Boolean,
            receivingNotifications: Boolean?
    ) : this(id = id, actualArrival = actualArrival, actualArrivalTime = actualArrivalTime,
            actualDeparture = actualDeparture, actualDepartureTime = actualDepartureTime,
            destinationAirport = destinationAirport, destinationGate = destinationGate,
            destinationTerminal = destinationTerminal, flightNo = flightNo, flightStatus = flightStatus,
            originAirport = originAirport, originGate = originGate, originTerminal = originTerminal,
            scheduledArrival = scheduledArrival, scheduledArrivalTime = scheduledArrivalTime,
            scheduledDeparture = scheduledDeparture, scheduledDepartureTime = scheduledDepartureTime,
            scheduledDestinationAirport = scheduledDestinationAirport, inWatchList = inWatchList,
            hasReminder = hasReminder, receivingNotifications = receivingNotifications,
            destinationTimeOffsetSeconds = destinationTimeOffsetSeconds,
            originTimeOffsetSeconds = originTimeOffsetSeconds,
            scheduledOriginAirport = scheduledOriginAirport, originVariance = 0)

    /**
     * Gives a spoken label for the first matching disruption, or an empty string when none of the
     * five flags applies.
     */
    val accessibilityText: String
        get() {
            // The local shadows the String property, but its initializer still reads the property,
            // because a local is not in scope inside its own initializer.
            val flightStatus: FlightStatus = FlightStatus.of(flightStatus)
            // Branch order sets precedence: a status flagged both cancelled and diverted reads
            // "Cancelled". A status that is only isOtherAlert falls through to the empty string.
            return when {
                flightStatus.isCancelled -> FLIGHT_STATUS_CANCELLED
                flightStatus.isDiverted -> FLIGHT_STATUS_DIVERTED
                flightStatus.isNewOrigin -> FLIGHT_STATUS_NEW_ORIGIN
                flightStatus.isAirReturn -> FLIGHT_STATUS_AIR_RETURN
                flightStatus.isReturnToGate -> FLIGHT_STATUS_RETURN_TO_GATE
                else -> ""
            }
        }

    val isAlertStatus: Boolean
        get() {
            val flightStatus: FlightStatus = FlightStatus.of(flightStatus)
            // Also counts isOtherAlert, which has no label, so this can be true while
            // accessibilityText is empty.
            return flightStatus.isCancelled ||
                    flightStatus.isDiverted ||
                    flightStatus.isNewOrigin ||
                    flightStatus.isOtherAlert ||
                    flightStatus.isAirReturn ||
                    flightStatus.isReturnToGate
        }

    // True once the scheduled arrival lies more than 30 minutes in the past
    val isPast: Boolean?
        get() {
            // The threshold is the device clock minus 30 minutes, taken as epoch milliseconds.
            // Both sides are instants, so the time zone does not change the comparison.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MINUTE, -30)
            val threshold = calendar.time.time
            // Null when there is no scheduled arrival time. The test is strict: with the time now
            // 12:00, an arrival at 11:29 is past, but one at 11:30 is not.
            return scheduledArrivalTime?.let {
                it.time < threshold
            }
        }

    /**
     * Strips only leading zeros: "0042" gives "42", "4020" is unchanged, "000" becomes an empty
     * string, and a null flightNo stays null.
     */
    val displayFlightNumber: String?
        get() = flightNo?.replace("^0+".toRegex(), "")

    /**
     * Labels read only by accessibilityText, one for each flag it checks.
     */
    companion object {
        private const val FLIGHT_STATUS_CANCELLED = "Cancelled"
        private const val FLIGHT_STATUS_DIVERTED = "Diverted"
        private const val FLIGHT_STATUS_NEW_ORIGIN = "New Origin"
        private const val FLIGHT_STATUS_AIR_RETURN = "Air Return"
        private const val FLIGHT_STATUS_RETURN_TO_GATE = "Return To Gate"
    }
}

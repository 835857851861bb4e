/*
 * Holds one flight leg's scheduled and actual times, airports, gates and watch, reminder and
 * notification flags, and derives display values from them. The status string is parsed through
 * FlightStatus.from on every read of isAlertStatus or accessibilityText, so both follow the
 * current flightStatus value. isPast compares against the clock at call time.
 */
package com.ralriren.android.data.local.model

import flightstatus.FlightStatus
import java.util.Calendar
import java.util.Date

data class FlightTrackerLeg(
        var id: Int? = null,
        var actualArrival: String? = null,
        var actualArrivalTime: Date? = null,
        var actualDeparture: String? = null,
        var actualDepartureTime: Date? = null,
        var destinationAirport: String? = null,
        var destinationGate: String? = null,
        var destinationTerminal: String? = null,
        var destinationTimeOffsetSeconds: Int = 0,
        var flightNo: String? = null,
        var flightStatus: String? = null,
        var originAirport: String? = null,
        var originGate: String? = null,
        var originTerminal: String? = null,
        var originTimeOffsetSeconds: Int = 0,
        var scheduledOriginAirport: String? = null,
        var scheduledArrival: String? = null,
        var scheduledArrivalTime: Date? = null,
        var scheduledDeparture: String? = null,
        var scheduledDepartureTime: Date? = null,
        var scheduledDestinationAirport: String? = null,
        var inWatchList: Boolean = false,
        var hasReminder: Boolean = false,
        var receivingNotifications: Boolean? = false
) {

    // Flight number without its leading zeros
    val displayFlightNumber: String?
        get() = flightNo?.replaceFirst("^0+".toRegex(), "")

    // A leg counts as past once its scheduled arrival is more than 30 minutes ago
    fun isPast(): Boolean? {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, -30)
        val adjustedCurrentDate = calendar.time

        // Null scheduledArrivalTime gives null, not false. The test is strict: with arrival 10:00,
        // now 10:31 gives cutoff 10:01 and true, but now 10:30 gives cutoff 10:00 and false.
        return scheduledArrivalTime?.time?.let { it < adjustedCurrentDate.time }
    }

    val isAlertStatus: Boolean
        get() {
            // The argument is still the String property, because the local is not in scope inside
            // its own initializer.
            val flightStatus = FlightStatus.from(flightStatus)
            return flightStatus.isCancelled() ||
                    flightStatus.isDiverted() ||
                    flightStatus.isNewOrigin() ||
                    flightStatus.isOtherAlert() ||
                    flightStatus.isAirReturn() ||
                    flightStatus.isReturnToGate()
        }

    val accessibilityText: String
        get() {
            val flightStatus = FlightStatus.from(flightStatus)
            // Branches are tried in order, so the first matching check picks the label; any other
            // status, including other alerts, yields an empty string.
            return when {
                flightStatus.isCancelled() -> FLIGHT_STATUS_CANCELLED
                flightStatus.isDiverted() -> FLIGHT_STATUS_DIVERTED
                flightStatus.isNewOrigin() -> FLIGHT_STATUS_NEW_ORIGIN
                flightStatus.isAirReturn() -> FLIGHT_STATUS_AIR_RETURN
                flightStatus.isReturnToGate() -> FLIGHT_STATUS_RETURN_TO_GATE
                else -> ""
            }
        }

    /**
     * Fixed English labels returned by accessibilityText.
     */
    companion object {

        private const val FLIGHT_STATUS_CANCELLED = "Cancelled"
        private const val FLIGHT_STATUS_DIVERTED = "Diverted"
        private const val FLIGHT_STATUS_NEW_ORIGIN = "New Origin"
        private const val FLIGHT_STATUS_AIR_RETURN = "Air Return"
        private const val FLIGHT_STATUS_RETURN_TO_GATE = "Return To Gate"
    }
}

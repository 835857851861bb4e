/*
 * Builds a string tag for one scheduled flight leg by joining the flight number, origin,
 * destination and departure time with hyphens. The time is written as month, day, year, hours,
 * minutes and seconds in the departure's own time zone. createUFT returns null unless every leg
 * field, including the time zone, is present.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import com.ralriren.RalriRenAndroid.features.flighttracker.NotifiableFlightLeg
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class UniqueFlightTag(
    val flightNumber: String,
    val originAirportCode: String,
    val destinationAirportCode: String,
    val scheduledDepartureTime: Date,
    val scheduledDepartureTimeZone: String?
) {
    val format: String by lazy {
        val uftDateFormat = SimpleDateFormat("MMddyyyyHHmmss", Locale.US).apply {
            // Only a directly built tag can reach the device-zone branch, because createUFT
            // rejects a missing zone.
            timeZone = if (scheduledDepartureTimeZone == null) {
                TimeZone.getDefault()
            } else {
                // An unrecognised zone ID falls back to GMT instead of failing.
                TimeZone.getTimeZone(scheduledDepartureTimeZone)
            }
        }
        "$flightNumber-$originAirportCode-$destinationAirportCode-${uftDateFormat.format(scheduledDepartureTime)}"
    }
}

fun NotifiableFlightLeg.createUFT(): UniqueFlightTag? {
    return UniqueFlightTag(
        flightNumber = flightNumber ?: return null,
        originAirportCode = originAirportCode ?: return null,
        destinationAirportCode = destinationAirportCode ?: return null,
        scheduledDepartureTime = scheduledDepartureTime ?: return null,
        scheduledDepartureTimeZone = departureTimeZone ?: return null
    )
}

/*
 * Room entity storing seat, special service request, bag count and extra-space flags for one
 * passenger on an itinerary leg, keyed by a single string.
 */
package com.ralriren.android.data.local.model.itinerary

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "itinerary_leg_seat")
data class ItineraryLegSeat(
    @PrimaryKey val itineraryLegIDAndPassengerSequence: String,
    val itineraryLegIdFk: Int?,
    val passengerSequence: String,
    val seatNumber: String?,
    val specialServiceRequests: String?,
    val bagCount: String?,
    val isEvenMoreSpace: Boolean,
    val isEvenMoreSpacePlus: Boolean
) {
    companion object {
        /**
         * Joins two values with an underscore, e.g. "12" and "1" give "12_1".
         */
        const val ITINERARY_LEG_ID_PASSENGER_SEQUENCE_FORMAT = "%s_%s"
    }
}

/*
 * Holds one passenger's seat, service requests, bag count and extra-space flags on one itinerary
 * leg.
 */
package com.ralriren.RalriRenAndroid.data.local.model.itinerary

data class ItineraryLegSeat(
    val itineraryLegIDAndPassengerSequence: String,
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
         * Passing a leg id of 12 and sequence "1" to String.format with this gives "12_1".
         */
        const val ITINERARY_LEG_ID_PASSENGER_SEQUENCE_FORMAT = "%s_%s"
    }
}

/*
 * Read-only contract for one itinerary: identifiers and status, segments, legs and passengers,
 * departure-mode flags and booking state. getLegInformation selects per-leg traveler info by
 * loyalty number.
 */
package com.ralriren.android.data.local.model.jbeswrapper

interface JBesItineraryWrapper : JBesWrapper {
    val recordLocator: String?
    val itineraryStatus: String?
    val isItineraryByLoyalty: Boolean?
    val segments: List<JBesItinerarySegmentWrapper>
    val legs: List<JBesItineraryLegWrapper>
    val passengers: List<JBesItineraryPassengerWrapper>
    val selfServiceUrl: String?
    val departureMode: String?
    val isSoon: Boolean?
    val isNearFuture: Boolean?
    val isDistantFuture: Boolean?
    val isArrivedMode: Boolean?

    val isNonRevBooking: Boolean?
    val pendingAction: Boolean?
    val wasActioned: Boolean?

    fun getLegInformation(loyaltyNumber: String?): List<JBesItineraryPassengerLegInfoWrapper>?

    val isEligibleForCheckIn: Boolean?
}

/*
 * Read-only view of a whole itinerary; in JBesItineraryMicroService its time flags are null, not
 * false, when there are no segments.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesItineraryWrapper : JBesWrapper {
    val airports: List<String?>?
    val departureMode: String?
    val itineraryStatus: String?
    fun getLegInformation(loyaltyNumber: String?): List<JBesItineraryPassengerLegInfoWrapper>?
    val legs: List<JBesItineraryLegWrapper>
    val passengers: List<JBesItineraryPassengerWrapper>
    val recordLocator: String?
    val segments: List<JBesItinerarySegmentWrapper>
    val weatherMap: Map<String, JBesWeatherWrapper>
    val isArrivedMode: Boolean?
    val isDistantFuture: Boolean?
    val isEligibleForCheckIn: Boolean?
    val isItineraryByLoyalty: Boolean?
    val isNearFuture: Boolean?
    val isNonRevBooking: Boolean?
    val isSoon: Boolean?
}

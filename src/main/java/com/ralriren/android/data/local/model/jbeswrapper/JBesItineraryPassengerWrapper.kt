/*
 * Read-only view of one traveler on an itinerary: name parts, age type and loyalty data. It also
 * holds the per-leg information list and a checked-in summary, which JBesItineraryMicroService
 * fills in during construction.
 */
package com.ralriren.android.data.local.model.jbeswrapper

import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger

interface JBesItineraryPassengerWrapper : JBesWrapper {
    val passengerSequence: String?
    val firstName: String?
    val middleName: String?
    val lastName: String?
    val namePrefix: String?
    val nameSuffix: String?
    val isMosaic: Boolean
    val ageType: ItineraryPassenger.AgeType?
    val loyaltyTierIndicator: String?
    val loyaltyID: String?
    val isAlreadyCheckedIn: Boolean?
    val legInformation: List<JBesItineraryPassengerLegInfoWrapper>?
}

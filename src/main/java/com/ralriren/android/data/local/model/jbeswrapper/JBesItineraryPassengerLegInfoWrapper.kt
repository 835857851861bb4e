/*
 * Read-only view of one traveler on one leg: boarding pass data, check-in state, seat and fare
 * options, special service requests and loyalty flags. JBesItineraryMicroService builds one
 * instance per matched traveler-info entry.
 */
package com.ralriren.android.data.local.model.jbeswrapper

interface JBesItineraryPassengerLegInfoWrapper : JBesWrapper {
    val legSequence: String?
    val displayName: String?
    val eTicketNumber: String?
    val isCheckedIn: Boolean
    val isMintCustomer: Boolean
    val isMintStudioCustomer: Boolean
    val isEvenMoreSpace: Boolean
    val isEvenMoreSpacePlus: Boolean
    val isNonRevBooking: Boolean
    val knownTravelerValue: Int?
    val ssrs: String?
    val isPrioritySecurity: Boolean
    val isBoardingPassEligible: Boolean
    val isMosaic: Boolean
    val bagCount: String?
    val fareType: String?
    val checkInSequence: String?
    val boardingGroupCode: String?
    val barcodeImageUrl: String?
    val googleJwtToken: String?
    val dhsStatus: Int?
    val boardingPassError: String?
}

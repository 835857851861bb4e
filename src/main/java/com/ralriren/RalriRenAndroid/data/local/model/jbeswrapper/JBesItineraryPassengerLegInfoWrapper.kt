/*
 * Read-only view of one traveler on one leg, covering boarding pass, check-in, service-request and
 * fare fields; the flags from isCheckedIn down are non-null, so implementations must supply a
 * default.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesItineraryPassengerLegInfoWrapper : JBesWrapper {
    val boardingGroupCode: String?
    val checkInSequence: String?
    val barcodeImageUrl: String?
    val dhsStatus: Int?
    val googleJwtToken: String?
    val displayName: String?
    val eTicketNumber: String?
    val isBoardingPassEligible: Boolean
    val knownTravelerValue: Int?
    val legSequence: String?
    val isCheckedIn: Boolean
    val isEvenMoreSpeed: Boolean
    val isEvenMoreSpace: Boolean
    val isEvenMoreSpacePlus: Boolean
    val isMintCustomer: Boolean
    val isMintStudioCustomer: Boolean
    val isNonRevBooking: Boolean
    val ssrs: String?
    val isMosaic: Boolean
    val bagCount: String?
    val fareType: String?
}

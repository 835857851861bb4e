/*
 * Read-only view of one traveler. JBesItineraryMicroService exposes its travelers through this
 * interface and fills legInformation and isAlreadyCheckedIn during its own construction.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesItineraryPassengerWrapper : JBesWrapper {
    val birthDate: String?
    val customerAgeType: Int?
    val firstName: String?
    val gender: Int?
    val lastName: String?
    val legInformation: List<JBesItineraryPassengerLegInfoWrapper>?
    val loyaltyID: String?
    val loyaltyTierIndicator: String?
    val middleName: String?
    val namePrefix: String?
    val nameSuffix: String?
    val passengerSequence: String?
    val isAlreadyCheckedIn: Boolean?
    val passportOnFile: Boolean
    val isMosaic: Boolean
}

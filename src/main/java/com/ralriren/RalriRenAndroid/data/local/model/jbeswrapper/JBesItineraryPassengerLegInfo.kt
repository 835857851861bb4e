/*
 * Read-only snapshot of one traveler's data on one leg, built by JBesItineraryMicroService from a
 * TravelerInfoItem, the service and the matching traveler. Values are read once at construction,
 * so later changes to the item are not reflected.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.TravelerInfoItem
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.TravelersItem

class JBesItineraryPassengerLegInfo(private val travelerInfo: TravelerInfoItem,
                                    private val service: JBesItineraryMicroService,
                                    private val traveler: TravelersItem) : JBesItineraryPassengerLegInfoWrapper {

    override val boardingGroupCode = travelerInfo.boardingPass?.boardingGroupCode

    override var checkInSequence: String? = null
        private set

    override val barcodeImageUrl = travelerInfo.boardingPass?.barcodeImageURL

    override var dhsStatus: Int? = null
        private set

    override val googleJwtToken = travelerInfo.boardingPass?.googleJwtToken

    /**
     * Joins first and last name with a space; null when the matching traveler has no name.
     */
    override val displayName = service.itinerary.travelers!!.first { it.travelerSequence == travelerInfo.travelerSequence }?.name?.let { "${it.firstName} ${it.lastName}" }

    override var eTicketNumber: String? = null
        private set

    override var isBoardingPassEligible: Boolean = false
        private set

    override var knownTravelerValue: Int? = null
        private set

    override val legSequence = travelerInfo.legSequence?.toString()

    /**
     * A missing checked-in value counts as not checked in.
     */
    override val isCheckedIn = travelerInfo.checkedIn ?: false

    override val isEvenMoreSpeed = travelerInfo.isEvenMoreSpeed

    override val isEvenMoreSpace = travelerInfo.isEvenMoreSpace

    override val isEvenMoreSpacePlus = travelerInfo.isEvenMoreSpacePlus

    override val isMintCustomer = travelerInfo.isMintOrMintStudio()

    override val isMintStudioCustomer = travelerInfo.isMintStudio()

    /**
     * Unlike the service's nullable flag, a missing value becomes false here.
     */
    override val isNonRevBooking = service.itinerary.nonRevenueBooking ?: false

    /**
     * Null entries are dropped, so ["A", null, "B"] gives "A,B"; an empty list gives an empty
     * string and a null list gives null.
     */
    override val ssrs = travelerInfo.specialServiceRequests?.filterNotNull()?.joinToString(",")

    override val isMosaic = traveler.isMosaic

    override val bagCount = travelerInfo.bagCount

    override val fareType = travelerInfo.fareType
}

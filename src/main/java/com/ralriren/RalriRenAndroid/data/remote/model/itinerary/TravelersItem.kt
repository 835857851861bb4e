/*
 * Adapts a Gson-parsed traveler record from the itinerary response to
 * JBesItineraryPassengerWrapper, so code written against that interface can read it. Name parts
 * come from the nested Name object, loyalty fields are re-exposed under the interface's names, and
 * age type and mosaic status are derived from raw strings. Birth date, gender and passport have
 * fixed defaults, while check-in state and leg information are mutable and start null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerLegInfoWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerWrapper

data class TravelersItem(

    @field:SerializedName("travelerSequence")
    val travelerSequence: String? = null,

    @field:SerializedName("travelerType")
    val travelerType: String? = null,

    @field:SerializedName("name")
    val name: Name? = null,

    @field:SerializedName("loyaltyTier")
    val loyaltyTier: String? = null,

    @field:SerializedName("loyaltyNumber")
    val loyaltyNumber: String? = null
) : JBesItineraryPassengerWrapper {

    override val loyaltyID: String?
        get() = loyaltyNumber

    /**
     * The traveler type code must match exactly, case included: "ADT" gives ADULT's dbOrdinal,
     * while "adt", any other code or a null type gives null.
     */
    override val customerAgeType: Int?
        get() = when {
            travelerType.equals(ADULT) -> ItineraryPassenger.AgeType.ADULT.dbOrdinal
            travelerType.equals(CHILD) -> ItineraryPassenger.AgeType.CHILD.dbOrdinal
            travelerType.equals(INFANT) -> ItineraryPassenger.AgeType.INFANT.dbOrdinal
            else -> null
        }

    override val birthDate: String? = null

    override val gender: Int? = null

    override val passportOnFile: Boolean = false

    override var isAlreadyCheckedIn: Boolean? = null

    override val loyaltyTierIndicator: String?
        get() = loyaltyTier

    override val firstName: String?
        get() = name?.firstName

    override val middleName: String?
        get() = name?.middleName

    override val lastName: String?
        get() = name?.lastName

    override val namePrefix: String?
        get() = name?.prefix

    override val nameSuffix: String?
        get() = name?.suffix

    override val passengerSequence: String?
        get() = travelerSequence

    /**
     * Lowercasing first means "Mosaic" and "MOSAIC" both count; a null tier makes the safe call
     * yield null, and null.equals("mosaic") is false.
     */
    override val isMosaic: Boolean
        get() = loyaltyTierIndicator?.lowercase().equals(MOSAIC)

    override var legInformation: List<JBesItineraryPassengerLegInfoWrapper>? = null

    companion object {
        private const val MOSAIC = "mosaic"
        private const val ADULT = "ADT"
        private const val CHILD = "CHD"
        private const val INFANT = "INF"
    }
}

/*
 * Adapts a Gson-parsed traveler record to JBesItineraryPassengerWrapper. Name getters read the
 * nested Name object and give null when it is absent, and the loyalty and sequence getters pass
 * through renamed fields. The travelerType code becomes an AgeType. The check-in flag and leg
 * information are not parsed here and stay null until set from outside.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryPassengerLegInfoWrapper
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryPassengerWrapper

data class TravelersItem(
    @SerializedName("travelerSequence") val travelerSequence: String? = null,
    @SerializedName("travelerType") val travelerType: String? = null,
    @SerializedName("name") val name: Name? = null,
    @SerializedName("loyaltyTier") val loyaltyTier: String? = null,
    @SerializedName("loyaltyNumber") val loyaltyNumber: String? = null
) : JBesItineraryPassengerWrapper {

    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore this field and the check-in flag.
     */
    override var legInformation: List<JBesItineraryPassengerLegInfoWrapper>? = null

    private var isAlreadyCheckedIn: Boolean? = null

    override val firstName: String? get() = name?.firstName

    override val middleName: String? get() = name?.middleName

    override val lastName: String? get() = name?.lastName

    override val namePrefix: String? get() = name?.prefix

    override val nameSuffix: String? get() = name?.suffix

    override val loyaltyID: String? get() = loyaltyNumber

    override val loyaltyTierIndicator: String? get() = loyaltyTier

    override val passengerSequence: String? get() = travelerSequence

    override val ageType: ItineraryPassenger.AgeType?
        get() {
            // Matching is exact, so a null code, an unknown code or a lowercase one such as "adt"
            // gives null.
            return when (travelerType) {
                ADULT -> ItineraryPassenger.AgeType.ADULT
                CHILD -> ItineraryPassenger.AgeType.CHILD
                INFANT -> ItineraryPassenger.AgeType.INFANT
                else -> null
            }
        }

    override fun isAlreadyCheckedIn(): Boolean? = isAlreadyCheckedIn

    /**
     * The tier is lowercased first, so "MOSAIC" or "Mosaic" give true, while a null tier gives
     * false.
     */
    override fun isMosaic(): Boolean = loyaltyTierIndicator?.lowercase() == MOSAIC

    fun setAlreadyCheckedIn(isAlreadyCheckedIn: Boolean?) {
        this.isAlreadyCheckedIn = isAlreadyCheckedIn
    }

    companion object {
        private const val MOSAIC = "mosaic"
        private const val CHILD = "CHD"
        private const val INFANT = "INF"
        private const val ADULT = "ADT"
    }
}

/*
 * Gson model for one traveler's seat, check-in and boarding data on an itinerary leg, exposed
 * through the JBesItineraryLegSeatWrapper interface. Seat-class checks compare the raw seatType
 * string exactly, so a difference in case or spelling gives false.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryLegSeatWrapper

data class TravelerInfoItem(
    @SerializedName("boardingPass")
    val boardingPass: com.ralriren.android.data.remote.model.itinerary.BoardingPassItem? = null,
    @SerializedName("isPrioritySecurity")
    val prioritySecurity: Boolean? = null,
    @SerializedName("travelerSequence")
    val travelerSequence: String? = null,
    @SerializedName("checkedIn")
    val checkedIn: Boolean? = null,
    @SerializedName("seatType")
    val seatType: String? = null,
    @SerializedName("seatNumber")
    override val seatNumber: String? = null,
    @SerializedName("specialServiceRequests")
    override val specialServiceRequests: List<String>? = null,
    @SerializedName("bagCount")
    override val bagCount: String? = null,
    @SerializedName("fareType")
    val fareType: String? = null
) : JBesItineraryLegSeatWrapper {
    /**
     * Mutable and outside the constructor, so it can be set after the object is built; it starts
     * as null.
     */
    var legSequence: Int? = null

    override fun getPassengerSequence(): String? {
        return travelerSequence
    }

    override fun isEvenMoreSpace(): Boolean {
        return seatType == "evenMoreSpace"
    }

    override fun isEvenMoreSpacePlus(): Boolean {
        return seatType == "evenMoreSpacePlus"
    }

    /**
     * True for either Mint seat type; a null seatType gives false.
     */
    fun isMintOrMintStudio(): Boolean = seatType == "Mint" || seatType == "MintStudio"

    fun isMintStudio(): Boolean = seatType == "MintStudio"

    fun isPrioritySecurity(): Boolean {
        // A missing isPrioritySecurity value counts as false.
        return prioritySecurity ?: false
    }
}

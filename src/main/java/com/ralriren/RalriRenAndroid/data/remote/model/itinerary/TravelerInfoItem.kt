/*
 * Gson model of one traveler's data on a leg, exposed through JBesItineraryLegSeatWrapper. The
 * seat-class flags come from exact, case-sensitive matches on seatType, and passengerSequence
 * mirrors travelerSequence.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegSeatWrapper

data class TravelerInfoItem(
    @SerializedName("boardingPass")
    val boardingPass: BoardingPassItem? = null,
    @SerializedName("evenMoreSpeed")
    val evenMoreSpeed: Boolean? = null,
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
     * Declared outside the constructor, so it is left out of the data class's equals, hashCode,
     * copy and toString, and it stays null until assigned.
     */
    var legSequence: Int? = null

    override val passengerSequence: String?
        get() = travelerSequence

    override val isEvenMoreSpace: Boolean
        get() = seatType == "evenMoreSpace"


    override val isEvenMoreSpacePlus: Boolean
        get() = seatType == "evenMoreSpacePlus"
    /**
     * A missing evenMoreSpeed value reads as false.
     */
    val isEvenMoreSpeed: Boolean
        get() = evenMoreSpeed ?: false

    /**
     * True for either Mint seat type. A null seatType gives false.
     */
    fun isMintOrMintStudio(): Boolean {
        return seatType == "Mint" || seatType == "MintStudio"
    }

    fun isMintStudio(): Boolean {
        return seatType == "MintStudio"
    }

}

/*
 * Gson model for one passenger on one flight, carrying flightOrdinal and passengerOrdinal strings
 * along with cabin, priority, check-in status, seat and blocked-seat data. Java callers see the
 * fields marked @JvmField as public fields, while they reach the rest through getters and setters.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class PassengerFlightResponse {
    @SerializedName("cabinType")
    @JvmField
    var cabinType: String? = null

    @SerializedName("dutyPriorityCode")
    var dutyPriorityCode: String? = null

    /**
     * Kept as a String, so any numeric use needs parsing first.
     */
    @SerializedName("positionInPriorityList")
    var positionInPriorityList: String? = null

    @SerializedName("flightOrdinal")
    @JvmField
    var flightOrdinal: String? = null

    @SerializedName("checkinStatus")
    var checkinStatus: String? = null

    @SerializedName("ordinal")
    @JvmField
    var ordinal: String? = null

    /**
     * Plain booleans that default to false, so a missing key reads as false.
     */
    @SerializedName("premiumSeatFree")
    @JvmField
    var premiumSeatFree = false

    @SerializedName("onlyEMLSeatRemain")
    @JvmField
    var onlyEMLSeatRemain = false

    @SerializedName("seat")
    @JvmField
    var seat: PassengerSeatResponse? = null

    @SerializedName("passengerOrdinal")
    @JvmField
    var passengerOrdinal: String? = null

    @SerializedName("blockedSeats")
    var blockedSeats: BlockedSeats? = null
}

/*
 * Gson-mapped state of one passenger on one flight, tied to them by the string fields
 * flightOrdinal and passengerOrdinal, with seat, cabin and check-in status.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PassengerFlightResponse {

    @SerializedName("blockedSeats")
    var blockedSeats: BlockedSeats? = null

    @JvmField
    @SerializedName("cabinType")
    var cabinType: String? = null

    @SerializedName("checkinStatus")
    var checkinStatus: String? = null

    @SerializedName("dutyPriorityCode")
    var dutyPriorityCode: String? = null

    @JvmField
    @SerializedName("flightOrdinal")
    var flightOrdinal: String? = null

    /**
     * Primitive Booleans: a missing key leaves false, so absent and false look the same.
     */
    @JvmField
    @SerializedName("onlyEMLSeatRemain")
    var onlyEMLSeatRemain: Boolean = false

    @JvmField
    @SerializedName("ordinal")
    var ordinal: String? = null

    @JvmField
    @SerializedName("passengerOrdinal")
    var passengerOrdinal: String? = null

    /**
     * Kept as a String, not a number; compare it numerically only after parsing.
     */
    @SerializedName("positionInPriorityList")
    var positionInPriorityList: String? = null

    @JvmField
    @SerializedName("premiumSeatFree")
    var premiumSeatFree: Boolean = false

    @JvmField
    @SerializedName("seat")
    var seat: PassengerSeatResponse? = null
}

/*
 * Seat held by a passenger, filled by Gson from JSON or built by hand from a seat lookup result or
 * a seat change request.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.request.SeatChangeInfos

class PassengerSeatResponse {

    /**
     * Copies number, position and seat group; overWing stays null.
     */
    constructor(seatResponse: SeatResponse) {
        this.number = seatResponse.seatNum
        this.position = seatResponse.position
        this.seatGroupId = seatResponse.seatGroupId
    }

    /**
     * A seat change carries no position, so position and overWing stay null; a null hasRefund
     * becomes false.
     */
    constructor(seatChange: SeatChangeInfos) {
        this.number = seatChange.newSeat
        this.seatGroupId = seatChange.seatGroupId
        this.hasRefund = seatChange.hasRefund ?: false
    }

    @SerializedName("overWing")
    var overWing: Boolean? = null

    @SerializedName("number")
    @JvmField
    var number: String? = null

    @SerializedName("position")
    @JvmField
    var position: String? = null

    @SerializedName("seatGroupId")
    @JvmField
    var seatGroupId: String? = null

    /**
     * Transient keeps hasRefund out of Gson parsing and output.
     */
    @Transient
    @JvmField
    var hasRefund = false

}

/*
 * Holds a passenger's seat. Gson can fill it from JSON, or one of two constructors can build it
 * from a SeatResponse or from a SeatChangeInfos item of a seat-change request.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.SeatChangeInfos

class PassengerSeatResponse {
    /**
     * Copies the seat number, position and group id. overWing stays null and hasRefund stays
     * false.
     */
    constructor(seatResponse: SeatResponse) {
        number = seatResponse.seatNum
        position = seatResponse.position
        seatGroupId = seatResponse.seatGroupId
    }

    /**
     * Takes the new seat and group id. position and overWing stay null, and a null hasRefund
     * becomes false.
     */
    constructor(seatChange: SeatChangeInfos) {
        number = seatChange.newSeat
        seatGroupId = seatChange.seatGroupId
        hasRefund = if (seatChange.hasRefund != null) seatChange.hasRefund!! else false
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

    @Transient
    @JvmField
    var hasRefund: Boolean = false
}

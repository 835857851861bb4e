/*
 * Seat-change reply: Gson fills seatChangeResponse plus the inherited errorResponse, and either
 * may be null.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class ChangeSeatsResponse : BaseCheckInResponse() {

    @SerializedName("seatChangeResponse")
    @JvmField
    var seatChangeResponse: SeatChangeResponse? = null
}

/*
 * Gson-mapped pairing of a passenger ordinal with the seat groups returned for that passenger.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PassengerSeatGroupResponse {

    @SerializedName("ordinal")
    var ordinal: String? = null

    @SerializedName("seatGroups")
    var seatGroups: List<SeatGroupResponse>? = null

}

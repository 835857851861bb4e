/*
 * Gson model that pairs a passenger ordinal with that passenger's seat groups. Either field is
 * null when its key is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PassengerSeatGroupResponse {
    @SerializedName("ordinal")
    var ordinal: String? = null

    @SerializedName("seatGroups")
    var seatGroups: List<SeatGroupResponse>? = null
}

/*
 * Holds a seat group's id and its availability, which defaults to false when the key is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class SeatGroupResponse {
    @SerializedName("isSeatGroupAvailable")
    var isSeatGroupAvailable = false

    @SerializedName("seatGroupId")
    var seatGroupId: String? = null
}

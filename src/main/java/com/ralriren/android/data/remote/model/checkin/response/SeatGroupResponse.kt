/*
 * Pairs a seat group id with an availability flag, which reads false when the key is absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class SeatGroupResponse {
    @SerializedName("seatGroupId")
    var seatGroupId: String? = null
    @SerializedName("isSeatGroupAvailable")
    var isSeatGroupAvailable: Boolean = false
}

/*
 * Gson model for a seat map reply that extends BaseCheckInResponse; the seatMapResponse JSON
 * object is parsed into seatMapResponse, which stays null if missing.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.SeatMapResponse
import kotlin.jvm.JvmField

class GetSeatMapResponse  : BaseCheckInResponse() {
    @JvmField
    @SerializedName("seatMapResponse")
    var seatMapResponse: SeatMapResponse? = null
}

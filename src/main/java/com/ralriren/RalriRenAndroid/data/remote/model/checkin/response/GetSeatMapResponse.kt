/*
 * Wraps a SeatMapResponse, imported from the parent checkin package rather than this one, under
 * the seatMapResponse key.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatMapResponse

class GetSeatMapResponse : BaseCheckInResponse() {

    @JvmField
    @SerializedName("seatMapResponse")
    var seatMapResponse: SeatMapResponse? = null
}

/*
 * Holds the seat change result read from the seatChangeResponse key, alongside whatever it
 * inherits from BaseCheckInResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ChangeSeatsResponse : BaseCheckInResponse() {
    @SerializedName("seatChangeResponse")
    @JvmField
    var seatChangeResponse: SeatChangeResponse? = null

}

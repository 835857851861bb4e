/*
 * Gson model listing the seat numbers blocked on the flight identified by flightOrdinal; both
 * fields may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class BlockedSeats {

    @SerializedName("flightOrdinal")
    var flightOrdinal: String? = null

    @SerializedName("seatNumbers")
    var seatNumbers: List<String>? = null
}

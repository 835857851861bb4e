/*
 * Seat numbers blocked on one flight, keyed by flightOrdinal text; both stay null if absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class BlockedSeats {

    @SerializedName("flightOrdinal")
    var flightOrdinal: String? = null

    @SerializedName("seatNumbers")
    var seatNumbers: List<String>? = null
}

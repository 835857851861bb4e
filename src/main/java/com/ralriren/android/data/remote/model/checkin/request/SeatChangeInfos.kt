/*
 * Describes one seat change as nullable strings for the existing seat, new seat, flight-info
 * ordinal and seat group; Gson fills the JSON keys from the annotations.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class SeatChangeInfos {

    @SerializedName("existingSeat")
    @JvmField
    var existingSeat: String? = null

    @SerializedName("newSeat")
    @JvmField
    var newSeat: String? = null

    // Not used in the JSON body
    @Transient
    @JvmField
    var hasRefund: Boolean? = null

    /**
     * The JSON key stays psgrFlightInfoOrdinal whatever the property is called, and the value is a
     * string, not a number.
     */
    @SerializedName("psgrFlightInfoOrdinal")
    @JvmField
    var passengerFlightInfoOrdinal: String? = null

    @SerializedName("seatGroupId")
    @JvmField
    var seatGroupId: String? = null
}

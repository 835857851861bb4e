/*
 * Describes one seat change by existing and new seat, seat group and passenger flight ordinal.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class SeatChangeInfos {
    /**
     * Marked transient, so Gson leaves it out of the JSON and it stays client-side.
     */
    @JvmField
    @Transient
    var hasRefund: Boolean? = null

    @JvmField
    @SerializedName("existingSeat")
    var existingSeat: String? = null

    @JvmField
    @SerializedName("newSeat")
    var newSeat: String? = null

    @JvmField
    @SerializedName("seatGroupId")
    var seatGroupId: String? = null

    @JvmField
    @SerializedName("psgrFlightInfoOrdinal")
    var passengerFlightInfoOrdinal: String? = null
}

/*
 * Gson model of one cabin: its type string and its seat rows, both left null when absent from the
 * JSON.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class CabinResponse {
    @SerializedName("cabinType")
    @JvmField
    var cabinType: String? = null

    @SerializedName("rows")
    @JvmField
    var rows: MutableList<SeatRowResponse>? = null
}

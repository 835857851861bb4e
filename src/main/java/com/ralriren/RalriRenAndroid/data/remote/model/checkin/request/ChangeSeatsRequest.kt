/*
 * Request body that wraps a list of seat changes under the JSON key seatChangeInfos.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class ChangeSeatsRequest(infos: List<SeatChangeInfos>?) {
    @JvmField
    @SerializedName("seatChangeInfos")
    var seatChangeInfos: List<SeatChangeInfos> = ArrayList(infos ?: emptyList())
}

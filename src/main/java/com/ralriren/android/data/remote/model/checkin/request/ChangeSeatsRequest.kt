/*
 * Wraps seat changes for Gson under seatChangeInfos, copying the constructor list so that a null
 * argument becomes an empty list.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

internal class ChangeSeatsRequest(infos: List<SeatChangeInfos>?) {
    @SerializedName("seatChangeInfos")
    @JvmField
    var seatChangeInfos: List<SeatChangeInfos> = ArrayList(infos ?: emptyList())
}

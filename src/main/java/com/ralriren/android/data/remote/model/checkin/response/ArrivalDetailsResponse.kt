/*
 * Pairs an AirportResponse with two times parsed by Gson; both Longs default to 0 when the JSON
 * omits them, so a missing time reads as a sent 0.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class ArrivalDetailsResponse {

    @SerializedName("airport")
    @JvmField
    var airport: AirportResponse? = null

    @SerializedName("scheduledTime")
    @JvmField
    var scheduledTime: Long = 0

    @SerializedName("estimatedTime")
    var estimatedTime: Long = 0
}

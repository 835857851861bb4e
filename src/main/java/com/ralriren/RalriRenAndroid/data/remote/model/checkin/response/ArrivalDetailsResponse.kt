/*
 * Gson model for an arrival: the airport, plus estimated and scheduled times as Long values that
 * stay 0 when absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ArrivalDetailsResponse {

    @JvmField
    @SerializedName("airport")
    var airport: AirportResponse? = null

    @SerializedName("estimatedTime")
    var estimatedTime: Long = 0

    @JvmField
    @SerializedName("scheduledTime")
    var scheduledTime: Long = 0
}

/*
 * Gson-mapped departure details of a flight segment: airport, gate and three timestamps kept as
 * raw Long values, each 0 when its key is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class DepartureDetailsResponse {

    @JvmField
    @SerializedName("airport")
    var airport: AirportResponse? = null

    @SerializedName("boardTime")
    var boardTime: Long = 0

    @SerializedName("estimatedTime")
    var estimatedTime: Long = 0

    @SerializedName("gate")
    var gate: String? = null

    @JvmField
    @SerializedName("scheduledTime")
    var scheduledTime: Long = 0
}

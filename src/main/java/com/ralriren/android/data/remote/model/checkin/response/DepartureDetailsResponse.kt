/*
 * Holds the departure times, airport and gate for one flight.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class DepartureDetailsResponse {
    /**
     * All three times are Long and default to 0, so a missing key cannot be told apart from a sent
     * 0.
     */
    @JvmField
    @SerializedName("scheduledTime")
    var scheduledTime: Long = 0

    @SerializedName("estimatedTime")
    var estimatedTime: Long = 0

    @SerializedName("boardTime")
    var boardTime: Long = 0

    @JvmField
    @SerializedName("airport")
    var airport: AirportResponse? = null

    @SerializedName("gate")
    var gate: String? = null
}

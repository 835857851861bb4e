package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.response.DepartureDetailsResponse
import kotlin.jvm.JvmField

/**
 * This property is written under the JSON key "departure". Renaming the property in Kotlin leaves
 * that key unchanged.
 */
internal class FlightLeg {
    @SerializedName("departure")
    @JvmField
    var departure: DepartureDetailsResponse? = null

    @SerializedName("hostOrdinal")
    @JvmField
    var hostOrdinal: String? = null
}

package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DepartureDetailsResponse

class FlightLeg {
    @JvmField
    @SerializedName("hostOrdinal")
    var hostOrdinal: String? = null

    /**
     * Gson maps this field to the JSON key "departure".
     */
    @JvmField
    @SerializedName("departure")
    var departure: DepartureDetailsResponse? = null
}

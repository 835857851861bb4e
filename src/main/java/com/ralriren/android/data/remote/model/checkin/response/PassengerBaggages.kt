/*
 * Serializable holder pairing an ordinal string with that entry's list of BaggageDetails; Gson
 * fills both, and each is null when absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PassengerBaggages : Serializable {
    @SerializedName(value = "baggageDetails")
    var baggageDetails: List<BaggageDetails>? = null

    @SerializedName(value = "ordinal")
    var ordinal: String? = null
}

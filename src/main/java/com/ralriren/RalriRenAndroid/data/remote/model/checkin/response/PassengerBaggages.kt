/*
 * Serializable pairing of an ordinal with its bag detail list; serialization also needs
 * BaggageDetails to be serializable.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PassengerBaggages : Serializable {

    @SerializedName("baggageDetails")
    var baggageDetails: List<BaggageDetails>? = null

    @SerializedName("ordinal")
    var ordinal: String? = null
}

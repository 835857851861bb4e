/*
 * Gson request body pairing a passenger ordinal with an FQTV number, wrapped in a nested object;
 * itineraryOnly is always sent as false.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class UpdateFqtvRequest(
    ordinal: String,
    number: String
) {

    @SerializedName("itineraryOnly")
    val itineraryOnly: Boolean = false

    @SerializedName("ordinal")
    var ordinal: String = ordinal

    @SerializedName("fqtvInfo")
    var fqtvInfo: FqtvInfoRequest =
        FqtvInfoRequest(
            number
        )

    class FqtvInfoRequest(number: String) {
        @SerializedName("number")
        var number: String = number

        @SerializedName("plan")
        val plan: String = "B6" // Always B6
    }
}

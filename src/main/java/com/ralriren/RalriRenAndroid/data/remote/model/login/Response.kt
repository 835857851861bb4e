/*
 * Top of the parsed reply. ResponseMessage reports success or errors, and the traveler and the two
 * balance objects sit beside it. Gson leaves each of them null when the JSON omits its key.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("ResponseMessage")
    val responseMessage: ResponseMessage?,
    @SerializedName("Traveler")
    val traveler: Traveler?,
    @SerializedName("TrueBlueBalance")
    val trueBlueBalance: TrueBlueBalance?,
    @SerializedName("TravelBankBalance")
    val travelBankBalance: TravelBankBalance?
)

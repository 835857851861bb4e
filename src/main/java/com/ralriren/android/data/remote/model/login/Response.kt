/*
 * Top-level login reply that Gson fills from JSON; each of the four parts stays null when its key
 * is missing, so callers must null-check each one.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class Response(
    @field:SerializedName("ResponseMessage") val responseMessage: ResponseMessage?,
    @field:SerializedName("Traveler") val traveler: Traveler?,
    @field:SerializedName("TrueBlueBalance") val trueBlueBalance: TrueBlueBalance?,
    @field:SerializedName("TravelBankBalance") val travelBankBalance: TravelBankBalance?
)

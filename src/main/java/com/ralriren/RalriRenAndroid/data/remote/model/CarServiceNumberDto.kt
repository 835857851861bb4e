/*
 * Pairs a destination airport with the number to dial, read by Gson from snake_case JSON keys.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class CarServiceNumberDto(
    @SerializedName("destination_airport")
    val destinationAirport: String,
    @SerializedName("number_dial")
    val numberDial: String
)

/*
 * Gson model of the GetAirportResult object: a status code, an error flag and the airport content,
 * each nullable.
 */
package com.ralriren.android.data.remote.model.destination

import com.google.gson.annotations.SerializedName

/**
 * The name property holds the JSON ResponseStatusCode value.
 */
data class DestinationAirportResult(
    @SerializedName("ResponseStatusCode")
    val name: String?,
    @SerializedName("HasErrors")
    val hasErrors: Boolean?,
    @SerializedName("AirportContent")
    val airportContent: AirportContent?
)

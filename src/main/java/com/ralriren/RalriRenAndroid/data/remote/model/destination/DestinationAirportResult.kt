/*
 * Gson reads the status code, the error flag and the airport block, all nullable, from PascalCase
 * JSON keys.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.destination

import com.google.gson.annotations.SerializedName

data class DestinationAirportResult(
    @SerializedName("ResponseStatusCode")
    val name: String?,

    @SerializedName("HasErrors")
    val hasErrors: Boolean?,

    @SerializedName("AirportContent")
    val airportContent: AirportContent?
)

/*
 * Top-level Gson response; its one field unwraps the GetAirportResult object, which may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.destination

import com.google.gson.annotations.SerializedName

data class DestinationGuideResponse(
    @SerializedName("GetAirportResult")
    val result: DestinationAirportResult?
)

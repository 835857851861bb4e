/*
 * Top-level Gson model of the destination guide response, whose GetAirportResult object may be
 * null.
 */
package com.ralriren.android.data.remote.model.destination

import com.google.gson.annotations.SerializedName

data class DestinationGuideResponse(
    @SerializedName("GetAirportResult")
    val result: DestinationAirportResult?
)

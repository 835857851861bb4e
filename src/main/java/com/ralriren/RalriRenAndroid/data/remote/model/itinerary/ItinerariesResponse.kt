/*
 * Top-level Gson response carrying an itinerary list and an ErrorResponse, each null when its key
 * is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.error.ErrorResponse

data class ItinerariesResponse(
        @SerializedName("itineraries") val itineraries: List<ItinerariesItem>? = null,
        @SerializedName("error") val error: ErrorResponse? = null
)

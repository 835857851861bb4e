/*
 * Wraps a list of itineraries with an optional error, each left null when the JSON lacks that key.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.error.ErrorResponse

data class ItinerariesResponse(
    @SerializedName("itineraries")
    val itineraries: List<ItinerariesItem>? = null,
    @SerializedName("error")
    val error: ErrorResponse? = null
)

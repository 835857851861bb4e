/*
 * Gson request body for loyalty itineraries; the authorization property is sent under the JSON key
 * token.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class ItineraryLoyaltyRequest(
    @SerializedName("token")
    val authorization: String,
    @SerializedName("fromDate")
    val fromDate: String? = null,
    @SerializedName("toDate")
    val toDate: String? = null
)

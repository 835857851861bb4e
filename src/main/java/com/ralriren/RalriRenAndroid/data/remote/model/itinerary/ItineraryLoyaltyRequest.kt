/*
 * Request body for Gson: the authorization value is sent under the JSON key "token", with optional
 * date bounds.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class ItineraryLoyaltyRequest(
    @SerializedName("token")
    val authorization: String,
    @SerializedName("fromDate")
    val fromDate: String? = null,
    @SerializedName("toDate")
    val toDate: String? = null
)

/*
 * Gson model of a deal reply; url and tripId both default to null.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class PaislyDealResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("tripId") val tripId: String? = null
)

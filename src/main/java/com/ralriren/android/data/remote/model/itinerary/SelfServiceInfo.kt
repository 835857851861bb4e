/*
 * Gson model holding an optional list of self-service URL entries.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class SelfServiceInfo(
    @SerializedName("urls")
    val urls: List<com.ralriren.android.data.remote.model.itinerary.SelfServiceInfoUrl>? = null
)

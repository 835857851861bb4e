/*
 * Gson model for one self-service entry: a single nullable URL.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class SelfServiceInfoUrl(
    @SerializedName("url")
    val url: String? = null
)

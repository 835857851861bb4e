/*
 * Carries the error text that BoardingPassItem reads from its nested "error" object.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class BoardingPassError(
    @SerializedName("message")
    val message: String? = null
)

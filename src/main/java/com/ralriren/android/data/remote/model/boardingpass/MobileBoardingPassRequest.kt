/*
 * Request body for a mobile boarding pass, written to JSON by Gson; nullable fields left unset
 * stay null, and default Gson output omits them.
 */
package com.ralriren.android.data.remote.model.boardingpass

import com.google.gson.annotations.SerializedName

data class MobileBoardingPassRequest(
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("recordLocator")
    val recordLocator: String? = null,
    @SerializedName("segmentSequence")
    val segmentSequence: String? = null,
    @SerializedName("travelerSequences")
    val travelerSequences: List<String>? = null,
    @SerializedName("deviceType")
    val deviceType: String = "android",
)

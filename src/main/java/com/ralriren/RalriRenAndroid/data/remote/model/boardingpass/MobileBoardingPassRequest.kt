/*
 * Request body for fetching mobile boarding passes, mapped to JSON keys through Gson's
 * SerializedName.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.boardingpass

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null except deviceType, which defaults to android.
 */
data class MobileBoardingPassRequest(
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("recordLocator") val recordLocator: String? = null,
    @SerializedName("segmentSequence") val segmentSequence: String? = null,
    @SerializedName("travelerSequences") val travelerSequences: List<String>? = null,
    @SerializedName("deviceType") val deviceType: String = "android"
)

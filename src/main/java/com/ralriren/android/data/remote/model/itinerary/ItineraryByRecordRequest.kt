/*
 * Gson request body that looks up one itinerary by record locator and last name.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

/**
 * Only extended has a default, false; both other fields must be supplied.
 */
data class ItineraryByRecordRequest(
    @SerializedName("extended")
    val extended: Boolean = false,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("recordLocator")
    val recordLocator: String
)

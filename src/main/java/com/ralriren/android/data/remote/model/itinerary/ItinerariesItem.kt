/*
 * Holds one itinerary as Gson reads it from JSON, with its travelers and segments as nested lists
 * and each field matched by its @SerializedName key.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON leaves that field
 * null and callers must check each one.
 */
data class ItinerariesItem(
    @SerializedName("itineraryStatus")
    val itineraryStatus: String? = null,
    @SerializedName("nonRevenueBooking")
    val nonRevenueBooking: Boolean? = null,
    @SerializedName("recordLocator")
    val recordLocator: String? = null,
    @SerializedName("travelers")
    val travelers: List<TravelersItem>? = null,
    @SerializedName("segments")
    val segments: List<SegmentsItem>? = null,
    @SerializedName("pendingAction")
    val pendingAction: Boolean? = null,
    @SerializedName("wasActioned")
    val wasActioned: Boolean? = null,
    @SerializedName("selfServiceInfo")
    val selfServiceInfo: SelfServiceInfo? = null
)

/*
 * Gson model of one itinerary, holding its status fields and nested weather, traveler and segment
 * lists.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

/**
 * A list whose key is absent defaults to null, which differs from an empty JSON array.
 */
data class ItinerariesItem(
        @SerializedName("itineraryStatus") val itineraryStatus: String? = null,
        @SerializedName("nonRevenueBooking") val nonRevenueBooking: Boolean? = null,
        @SerializedName("weather") val weather: List<WeatherItem>? = null,
        @SerializedName("recordLocator") val recordLocator: String? = null,
        @SerializedName("travelers") val travelers: List<TravelersItem>? = null,
        @SerializedName("segments") val segments: List<SegmentsItem>? = null
)

/*
 * Identifies one flight by number, date, scheduled origin and destination, and carrier. Each is a
 * nullable String, so the date stays unparsed text.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class FlightKey(
    @SerializedName("flightNo")
    val flightNo: String? = null,
    @SerializedName("flightDate")
    val flightDate: String? = null,
    @SerializedName("scheduledOriginAirport")
    val scheduledOriginAirport: String? = null,
    @SerializedName("scheduledDestinationAirport")
    val scheduledDestinationAirport: String? = null,
    @SerializedName("carrierCode")
    val carrierCode: String? = null
)

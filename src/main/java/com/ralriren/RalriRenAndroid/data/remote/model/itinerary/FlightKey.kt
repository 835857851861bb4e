/*
 * Gson model grouping the flight number, date, carrier and scheduled airports that together
 * identify one flight.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

/**
 * All fields, the date included, are nullable strings, so no format is checked here.
 */
data class FlightKey(
        @SerializedName("flightNo") val flightNo: String? = null,
        @SerializedName("flightDate") val flightDate: String? = null,
        @SerializedName("scheduledOriginAirport") val scheduledOriginAirport: String? = null,
        @SerializedName("scheduledDestinationAirport") val scheduledDestinationAirport: String? = null,
        @SerializedName("carrierCode") val carrierCode: String? = null
)

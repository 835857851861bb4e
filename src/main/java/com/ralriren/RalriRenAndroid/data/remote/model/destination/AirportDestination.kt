/*
 * Gson fills one airport entry from snake_case JSON keys, and @SerializedName lets the Kotlin
 * properties keep camelCase names.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.destination

import com.google.gson.annotations.SerializedName

/**
 * Every value arrives as a nullable String, times and hours included, so callers must handle null
 * and parse any numbers themselves; extra key/value pairs come as a nullable list.
 */
data class AirportDestination(
    @SerializedName("airport_code")
    val airportCode: String?,

    @SerializedName("airport_name")
    val airportName: String?,

    @SerializedName("airport_url")
    val airportUrl: String?,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("terminal")
    val terminal: String?,

    @SerializedName("curbside_checkin")
    val curbsideCheckin: String?,

    @SerializedName("suggested_arrival_time_domestic")
    val arrivalTimeDomestic: String?,

    @SerializedName("suggested_arrival_time_international")
    val arrivalTimeInternational: String?,

    @SerializedName("counter_hours")
    val counterHours: String?,

    @SerializedName("additional_contents")
    val additionalContent: List<AdditionalContent>?
)

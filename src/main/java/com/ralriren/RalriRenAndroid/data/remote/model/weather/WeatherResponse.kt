/*
 * Top-level Gson model of a weather response: current conditions plus daily and hourly forecast
 * lists, where any absent key stays null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.weather

import com.google.gson.annotations.SerializedName

data class WeatherResponse(
    @SerializedName("localTimeUTCOffset")
    val localTimeUTCOffset: Int? = null,
    @SerializedName("airportCode")
    val airportCode: String? = null,
    @SerializedName("tempF")
    val temperature: Int? = null,
    @SerializedName("sky")
    val sky: String? = null,
    @SerializedName("day")
    val days: List<WeatherDay>? = null,
    @SerializedName("hour")
    val hourly: List<WeatherHour>? = null
)

/*
 * Gson model of one day's forecast, which a weather response holds as a list under its day key.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.weather

import com.google.gson.annotations.SerializedName

/**
 * Temperatures stay strings as sent; only dayNum is non-nullable, and the two sky texts are
 * nullable without defaults.
 */
data class WeatherDay(
	@SerializedName("dayNum")
	val dayNum: Int,
    @SerializedName("dayOfWk")
    val dayOfWk: String? = null,
    @SerializedName("hiTempF")
    val hiTempF: String? = null,
    @SerializedName("loTempF")
    val loTempF: String? = null,
	@SerializedName("skyTextDay")
	val skyTextDay: String?,
	@SerializedName("skyTextNight")
	val skyTextNight: String?
)

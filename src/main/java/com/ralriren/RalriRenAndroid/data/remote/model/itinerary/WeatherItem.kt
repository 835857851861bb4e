/*
 * Exposes a parsed airport weather entry through JBesWeatherWrapper; the temperature is built with
 * a string template, so a missing current block or reading gives the text "null", and utcOffset
 * stays null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesWeatherWrapper

data class WeatherItem(
    @field:SerializedName("current")
    val current: Current? = null,

    @field:SerializedName("airportCode")
    val airportCode: String? = null
) : JBesWeatherWrapper {
    override val currentTemperature: String
        get() = "${current?.temperatureFahrenheit}"

    override val sky: String?
        get() = current?.sky

    override val utcOffset: Int? = null
}

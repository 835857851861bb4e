package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

import com.ralriren.RalriRenAndroid.data.remote.model.weather.WeatherResponse

class JBesWeatherWrapperAPI(response: WeatherResponse) : JBesWeatherWrapper {
    override val sky: String? = response.sky
    /**
     * toString() yields the text "null", not a null value, when temperature is null.
     */
    override val currentTemperature: String? = response.temperature.toString()
    override val utcOffset: Int? = response.localTimeUTCOffset
}

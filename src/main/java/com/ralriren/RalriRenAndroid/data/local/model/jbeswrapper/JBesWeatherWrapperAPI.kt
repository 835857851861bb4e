/*
 * Adapts a remote weather response to the weather wrapper, copying its fields once at
 * construction, so later changes to the response are not seen; only temperature is converted to
 * text.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

import com.ralriren.RalriRenAndroid.data.remote.model.weather.WeatherResponse

class JBesWeatherWrapperAPI(response: WeatherResponse) : JBesWeatherWrapper {
    override val sky: String? = response.sky
    /**
     * Null when the response carries no temperature value.
     */
    override val currentTemperature: String? = response.temperature?.toString()
    override val utcOffset: Int? = response.localTimeUTCOffset
}

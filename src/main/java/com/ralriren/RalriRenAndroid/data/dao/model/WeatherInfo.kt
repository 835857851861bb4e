/*
 * Holds the current weather and the daily and hourly forecasts for one airport code as a single
 * value.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.Weather
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly

data class WeatherInfo(
    val airportCode: String,
    val currentWeather: Weather,
    val dailyForecast: List<WeatherDaily>,
    val hourlyForecast: List<WeatherHourly>
)

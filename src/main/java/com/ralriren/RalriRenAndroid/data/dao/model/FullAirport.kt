/*
 * Bundles an airport with its optional current weather, daily and hourly forecasts and country, so
 * callers get one object with empty lists or nulls for missing parts.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.Country
import com.ralriren.RalriRenAndroid.data.local.model.Weather
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly

data class FullAirport @JvmOverloads constructor(
    val airport: Airport,
    val weather: Weather? = null,
    val dailyWeather: List<WeatherDaily> = emptyList(),
    val hourlyWeather: List<WeatherHourly> = emptyList(),
    val country: Country? = null
)

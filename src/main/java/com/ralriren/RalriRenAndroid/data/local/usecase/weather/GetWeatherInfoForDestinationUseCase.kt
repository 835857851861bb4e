/*
 * Loads an airport's stored current weather, its daily forecast at a midnight timestamp and its
 * hourly forecast at an hour timestamp on the IO dispatcher, then bundles them into one
 * WeatherInfo.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao
import com.ralriren.RalriRenAndroid.data.dao.model.WeatherInfo

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetWeatherInfoForDestinationUseCase(
    private val weatherDao: WeatherDao
) {

    suspend operator fun invoke(
        airportCode: String,
        midnight: Date,
        hour: Date
    ): WeatherInfo? = withContext(Dispatchers.IO) {
        val weather = weatherDao.weather(airportCode)
        val dailyForecast = weatherDao.dailyForecast(airportCode, midnight.time)
        val hourlyForecast = weatherDao.hourlyForecast(airportCode, hour.time)

        // Yields null when there is no current weather, dropping any forecasts that were found.
        weather?.let {
            WeatherInfo(airportCode, it, dailyForecast, hourlyForecast)
        }
    }

}

/*
 * Deletes, on the IO dispatcher, current, hourly and daily weather rows that have no matching
 * airport, running the three deletions one after another.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanUpWeatherUseCase(private val weatherDao: WeatherDao) {

    suspend operator fun invoke(): Unit = withContext(Dispatchers.IO) {
        weatherDao.deleteWeatherWithoutAirport()
        weatherDao.deleteWeatherHourlyWithoutAirport()
        weatherDao.deleteWeatherDailyWithoutAirport()
    }
}

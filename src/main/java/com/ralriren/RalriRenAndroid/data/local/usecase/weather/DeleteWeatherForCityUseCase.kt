/*
 * Removes, on the IO dispatcher, the current, daily and hourly weather stored for one airport
 * code, logging the write first.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeleteWeatherForCityUseCase(private val weatherDao: WeatherDao) {

    suspend operator fun invoke(airportCode: String): Unit = withContext(Dispatchers.IO) {
        Timber.tag("Room write").d("${javaClass.simpleName} : ${Thread.currentThread()}")
        weatherDao.deleteWeatherForAirport(airportCode)
        weatherDao.deleteWeatherDailyForAirport(airportCode)
        weatherDao.deleteWeatherHourlyForAirport(airportCode)
    }
}

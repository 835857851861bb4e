/*
 * Converts one remote forecast hour into a WeatherHourly row for an airport, inserts it on the IO
 * dispatcher and returns the hourly weather read back for that airport.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import com.ralriren.RalriRenAndroid.common.extension.string.parseInt
import com.ralriren.RalriRenAndroid.data.dao.WeatherDao
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly
import com.ralriren.RalriRenAndroid.data.remote.model.weather.WeatherHour
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class CreateOrUpdateWeatherHourlyUseCase(
    private val weatherDao: WeatherDao,
    private val dateUtils: DateUtils
) {

    suspend operator fun invoke(airportCode: String, hour: WeatherHour) = withContext(Dispatchers.IO) {
        // The temperature stays null when tempF is absent.
        val temperature = hour.tempF?.parseInt()
        Timber.tag("Room write").d("${javaClass.simpleName} : ${Thread.currentThread()}")
        val weatherHourly = WeatherHourly(
            0,
            airportCode,
            DateUtils.parseDate(hour.validDateLocal)?.time,
            temperature,
            hour.skyText
        )
        weatherDao.insert(weatherHourly)
        weatherDao.weatherHourly(airportCode)
    }
}

/*
 * Turns one remote forecast day into a WeatherDaily row for an airport, inserts it on the IO
 * dispatcher, then returns the daily weather read back for that airport.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import com.ralriren.RalriRenAndroid.common.extension.string.parseInt
import com.ralriren.RalriRenAndroid.data.dao.WeatherDao
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily
import com.ralriren.RalriRenAndroid.data.remote.model.weather.WeatherDay
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Format of day num to date: DateHelper.dateForDayOffset(day.dayNum - 1)
 */

class CreateOrUpdateWeatherDailyUseCase(private val weatherDao: WeatherDao) {

    suspend operator fun invoke(airportCode: String, day: WeatherDay) = withContext(Dispatchers.IO) {
        // The day sky text is used unless it is null or empty, in which case the night text is
        // taken, and that may itself be null.
        val skyText = day.skyTextDay?.takeIf { it.isNotEmpty() } ?: day.skyTextNight
        val highTemperature = day.hiTempF?.parseInt()
        val lowTemperature = day.loTempF?.parseInt()
        // dayNum is shifted down by one, so a dayNum of 1 gives an offset of 0 and a dayNum of 3
        // gives an offset of 2.
        val date = DateUtils.DateHelper.dateForDayOffset(day.dayNum - 1).time
        val weatherDaily = WeatherDaily(
            0,
            airportCode,
            date,
            lowTemperature,
            highTemperature,
            skyText
        )

        Timber.tag("Room write").d("${javaClass.simpleName} : ${Thread.currentThread()}")
        weatherDao.insert(weatherDaily)
        // Being the last expression, this read is the value invoke returns.
        weatherDao.weatherDay(airportCode)
    }
}

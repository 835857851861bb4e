/*
 * Saves the current weather for an airport on the IO dispatcher, merging a remote wrapper with the
 * stored row and inserting only when something changed. The result is either the newly inserted
 * Weather or the stored row left untouched.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao
import com.ralriren.RalriRenAndroid.data.local.model.Weather
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesWeatherWrapper
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.transform.weather.getFahrenheitTemperatureString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class CreateOrUpdateWeatherUseCase(private val weatherDao: WeatherDao) {

    suspend operator fun invoke(weatherWrapper: JBesWeatherWrapper, airportCode: String) = withContext(Dispatchers.IO) {
        val weather: Weather?
        var databaseWeather = weatherDao.weather(airportCode)

        weatherWrapper.run {
            // A null converted temperature or null sky falls back to the stored value, so a
            // wrapper with neither over an existing row counts as no change.
            val currentTemperature = getFahrenheitTemperatureString(currentTemperature) ?: databaseWeather?.currentTemperature
            val condition = sky ?: databaseWeather?.sky

            // A row is written when nothing is stored yet or when the temperature string or the
            // sky differs, for example a stored "70" against a new "72".
            if (databaseWeather == null || (databaseWeather.currentTemperature != currentTemperature || databaseWeather.sky != condition)) {
                weather = Weather(
                    0,
                    airportCode,
                    currentTemperature,
                    condition
                )
                Timber.tag("Room write").d("${this@withContext.javaClass.simpleName} : ${Thread.currentThread()}")
                weatherDao.insert(weather!!)

            } else {
                // The stored row is returned as is, so with an existing row the result is never
                // null.
                weather = databaseWeather
                Timber.tag("Room write").d("${this@withContext.javaClass.simpleName} : ${Thread.currentThread()} : Skipped (No Change)")
            }
        }

        weather
    }
}

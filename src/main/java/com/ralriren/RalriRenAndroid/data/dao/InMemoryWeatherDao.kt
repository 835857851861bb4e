/*
 * Keeps current, daily and hourly weather rows in three lists that exist only in memory, so they
 * last only as long as this object. Every method that touches a list is @Synchronized on the
 * instance, so one lock guards all three lists. Lookups match airportCodeFk by equality, and the
 * forecast queries filter, sort and cap copies, leaving the stored lists unchanged.
 */
package com.ralriren.RalriRenAndroid.data.dao

import com.ralriren.RalriRenAndroid.data.local.model.Weather
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly

/** The weather rows, kept in memory: the version-82 Room schema has no Weather tables. */
class InMemoryWeatherDao : WeatherDao {
    private val weather = mutableListOf<Weather>()
    private val daily = mutableListOf<WeatherDaily>()
    private val hourly = mutableListOf<WeatherHourly>()

    // One current weather row an airport (the entity's unique index): a new one replaces it.
    @Synchronized override fun insert(weather: Weather) {
        this.weather.removeAll { it.airportCodeFk == weather.airportCodeFk }
        this.weather.add(weather)
    }

    /**
     * Daily and hourly rows are appended with no replacement, so the same airport and date can be
     * stored twice, and both copies count in the forecasts.
     */
    @Synchronized override fun insert(weather: WeatherDaily) { daily.add(weather) }

    @Synchronized override fun insert(weather: WeatherHourly) { hourly.add(weather) }

    // A row's airport code is never null (a non-null field), so none is without an airport.
    override fun deleteWeatherWithoutAirport() {}

    override fun deleteWeatherDailyWithoutAirport() {}

    override fun deleteWeatherHourlyWithoutAirport() {}

    @Synchronized override fun deleteAllWeather() = weather.clear()

    @Synchronized override fun deleteAllWeatherDaily() = daily.clear()

    @Synchronized override fun deleteAllWeatherHourly() = hourly.clear()

    /**
     * Clears only the current-weather row; the daily and hourly lists need their own calls.
     */
    @Synchronized override fun deleteWeatherForAirport(airportCode: String) { weather.removeAll { it.airportCodeFk == airportCode } }

    @Synchronized override fun deleteWeatherDailyForAirport(airportCode: String) { daily.removeAll { it.airportCodeFk == airportCode } }

    @Synchronized override fun deleteWeatherHourlyForAirport(airportCode: String) { hourly.removeAll { it.airportCodeFk == airportCode } }

    override fun tempForAirport(code: String): String? = weather(code)?.currentTemperature

    @Synchronized override fun weather(airportCode: String): Weather? = weather.firstOrNull { it.airportCodeFk == airportCode }

    /**
     * Returns the first daily row stored for the airport, by insertion order, not the one with the
     * earliest date.
     */
    @Synchronized override fun weatherDay(airportCode: String): WeatherDaily? = daily.firstOrNull { it.airportCodeFk == airportCode }

    /**
     * Returns hourly rows from date onward, earliest first, at most 48; rows with a null date are
     * dropped. For example, 60 future hours stored gives the first 48.
     */
    @Synchronized override fun hourlyForecast(airportCode: String, date: Long): List<WeatherHourly> =
        hourly.filter { it.airportCodeFk == airportCode && it.date.let { time -> time != null && time >= date } }.sortedBy { it.date }.take(48)

    /**
     * A null code matches only rows whose code is null, and no row has one, so a null code returns
     * null.
     */
    @Synchronized override fun weatherHourly(airportCode: String?): WeatherHourly? = hourly.firstOrNull { it.airportCodeFk == airportCode }

    @Synchronized override fun dailyForecast(airportCode: String, date: Long): List<WeatherDaily> =
        daily.filter { it.airportCodeFk == airportCode && it.date.let { time -> time != null && time >= date } }.sortedBy { it.date }.take(14)
}

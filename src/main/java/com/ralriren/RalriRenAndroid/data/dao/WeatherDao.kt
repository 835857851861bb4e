package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralriren.RalriRenAndroid.data.local.model.Weather
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly

/**
 * This class defines the DAO used for weather.
 *
 */
@Dao
interface WeatherDao {

    /**
     * [Insert] operation. Inserts weather into the database.
     *
     * @param weather Weather to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(weather: Weather)

    /**
     * [Insert] operation. Inserts weather daily into the database.
     *
     * @param weather Weather to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(weather: WeatherDaily)

    /**
     * [Insert] operation. Inserts weather hourly into the database.
     *
     * @param weather Weather to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(weather: WeatherHourly)

    /**
     * [Delete] operation. Deletes weather without airport from the database.
     */
    @Query("DELETE FROM Weather WHERE WEATHER.airportCode IS NULL")
    fun deleteWeatherWithoutAirport()

    /**
     * [Delete] operation. Deletes daily weather without airport from the database.
     */
    @Query("DELETE FROM WeatherDaily WHERE WeatherDaily.airportCode IS NULL")
    fun deleteWeatherDailyWithoutAirport()

    /**
     * [Delete] operation. Deletes hourly weather without airport from the database.
     */
    @Query("DELETE FROM WeatherHourly WHERE WeatherHourly.airportCode IS NULL")
    fun deleteWeatherHourlyWithoutAirport()

    /**
     * [Delete] operation. Deletes all weather.
     */
    @Query("DELETE FROM Weather")
    fun deleteAllWeather()

    /**
     * [Delete] operation. Deletes all daily weather.
     */
    @Query("DELETE FROM WeatherDaily")
    fun deleteAllWeatherDaily()

    /**
     * [Delete] operation. Deletes all hourly weather.
     */
    @Query("DELETE FROM WeatherHourly")
    fun deleteAllWeatherHourly()

    /**
     * [Delete] operation. Deletes weather with the given airport code from database.
     */
    @Query("DELETE FROM Weather WHERE airportCode = :airportCode")
    fun deleteWeatherForAirport(airportCode: String)

    /**
     * [Delete] operation. Deletes daily weather with the given airport code from database.
     */
    @Query("DELETE FROM WeatherDaily WHERE airportCode = :airportCode")
    fun deleteWeatherDailyForAirport(airportCode: String)

    /**
     * [Delete] operation. Deletes hourly weather with the given airport code from database.
     */
    @Query("DELETE FROM WeatherHourly WHERE airportCode = :airportCode")
    fun deleteWeatherHourlyForAirport(airportCode: String)

    /**
     * [Select] temperature via airport code.
     *
     * @param code IATA code for the airport
     *
     * @return temperature, type: String
     */
    @Query("SELECT weatherTemp FROM Weather WHERE airportCode = :code")
    fun tempForAirport(code: String): String?

    /**
     * [Select] weather via airport code.
     *
     * @param airportCode IATA code for the airport
     *
     * @return Weather object, which includes temp, icon, etc.
     */
    @Query("SELECT * FROM Weather WHERE airportCode = :airportCode")
    fun weather(airportCode: String): Weather?

    /**
     * [Select] daily weather via airport code.
     *
     * @param airportCode IATA code for the airport
     *
     * @return WeatherDaily object, which includes temp, icon, etc.
     */
    @Query("SELECT * FROM WeatherDaily WHERE airportCode = :airportCode")
    fun weatherDay(airportCode: String): WeatherDaily?

    /**
     * @param airportCode IATA code for the airport
     * @param date        time of hourly weather forecast
     *
     * @return list of WeatherHourly objects for a 48 hour forecast
     */
    @Query("SELECT * FROM WeatherHourly WHERE airportCode = :airportCode AND time >= :date ORDER BY time ASC LIMIT 48")
    fun hourlyForecast(airportCode: String, date: Long): List<WeatherHourly>

    /**
     * [Select] hourly weather via airport code.
     *
     * @param airportCode IATA code for the airport
     *
     * @return WeatherHourly object
     */
    @Query("SELECT * FROM WeatherHourly WHERE airportCode = :airportCode")
    fun weatherHourly(airportCode: String?): WeatherHourly?

    /**
     * @param airportCode IATA code for the airport
     * @param date        time of daily weather forecast
     *
     * @return list of WeatherDaily objects for a 14 day forecast
     */
    @Query("SELECT * FROM WeatherDaily WHERE airportCode = :airportCode AND time >= :date ORDER BY time ASC LIMIT 14")
    fun dailyForecast(airportCode: String, date: Long): List<WeatherDaily>
}

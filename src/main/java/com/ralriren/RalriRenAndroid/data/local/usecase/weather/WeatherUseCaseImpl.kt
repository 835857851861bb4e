/*
 * Fetches airport weather from DestinationWeatherApi and, on one path, stores it locally through
 * the injected create, update and delete use cases. getDestinationWeather looks up the airport via
 * AirportDao and may skip the network when the airport's update check passes for the configured
 * cache time. Otherwise it resets the "weather_api" TTL, calls the API inside
 * CoroutineResponse.call and passes the result to handleWeatherSuccess or handleWeatherError.
 * getDestinationWeatherResponse makes the same call but returns the wrapped list without writing
 * to the database, and both run on Dispatchers.IO.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import android.content.Context

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesWeatherWrapperAPI
import com.ralriren.RalriRenAndroid.data.remote.api.DestinationWeatherApi
import com.ralriren.RalriRenAndroid.data.remote.model.weather.WeatherResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

import java.util.Locale

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherUseCaseImpl (
    private val weatherApi: DestinationWeatherApi,
    private val ttlPreferences: TtlPreferences,
    private val appContext: Context,
    private val airportDao: AirportDao,
    private val createOrUpdateWeatherUseCase: CreateOrUpdateWeatherUseCase,
    private val createOrUpdateWeatherDailyUseCase: CreateOrUpdateWeatherDailyUseCase,
    private val createOrUpdateWeatherHourlyUseCase: CreateOrUpdateWeatherHourlyUseCase,
    private val deleteWeatherForCityUseCase: DeleteWeatherForCityUseCase
): WeatherUseCase {
    /**
     * Returns false when no airport matches the code or the request fails, and true when cached
     * data is kept or the responses are written.
     */
    override suspend fun getDestinationWeather(airportCode: String): Boolean = withContext(Dispatchers.IO) {

        // Get the airport
        val airport = airportDao.airportForCode(airportCode).firstOrNull()
            ?: return@withContext false

        val config = ServiceConfigHelper.getServiceConfig(
            appContext,
            "weather_api"
        )
        // A missing config gives 0L as the cache time passed to updatedAfter; when that check
        // passes, nothing is reset or fetched.
        if (airport.updatedAfter(config?.cacheTimeSec ?: 0L))
        {
            Timber.d("Using cached weather")
            return@withContext true
        }

        // The TTL is reset only on the path that actually goes to the network.
        ttlPreferences.reset("weather_api")

        val response = CoroutineResponse.call {

            val environment = RalriRenConfig.getEnvironment(appContext)
            // The code is uppercased with the default locale, so "lhr" is sent as "LHR".
            weatherApi.weather(airportCode.uppercase(Locale.getDefault()),
                AppUtils.getWeatherApiKey(environment)
            )
        }

        return@withContext when (response) {
            is CoroutineResponse.Success -> handleWeatherSuccess(response.data)
            is CoroutineResponse.Error -> handleWeatherError(response.exception)
        }
    }


    override suspend fun getDestinationWeatherResponse(
        airportCode: String
    ): CoroutineResponse<List<WeatherResponse>> = withContext(Dispatchers.IO) {

        val response = CoroutineResponse.call {

            // Here the reset runs inside the call block, as part of the wrapped request.
            ttlPreferences.reset("weather_api")

            val environment = RalriRenConfig.getEnvironment(appContext)
            weatherApi.weather(airportCode.uppercase(Locale.getDefault()),
                AppUtils.getWeatherApiKey(environment)
            )
        }

        // Success is rebuilt with CoroutineResponse.success from the same data; an Error is
        // returned unchanged.
        when (response) {
            is CoroutineResponse.Success -> CoroutineResponse.success(response.data)
            is CoroutineResponse.Error -> response
        }
    }

    private suspend fun handleWeatherSuccess(responses: List<WeatherResponse>): Boolean {
        // Log line: class name, current thread and, if not blank, the message
        val message = "responseCount : ${responses.size}"
        val logLine = StringBuilder().apply {
            append(WeatherUseCaseImpl::class.java.simpleName)
            append(" : ")
            append(Thread.currentThread())
            if (!message.isNullOrBlank()) {
                append(" : ")
                append(message)
            }
        }
        Timber.tag("Room write").d(logLine.toString())

        // Responses without an airport code are dropped, so the requireNotNull below holds for
        // every remaining item.
        val airportsWithWeather = responses.filter { it.airportCode != null }
        for (response in airportsWithWeather) {
            val airportCode = requireNotNull(response.airportCode)
            // For each airport the delete runs before the summary, daily and hourly writes for
            // that code; a null days or hourly list skips those writes.
            deleteWeatherForCityUseCase(airportCode)

            createOrUpdateWeatherUseCase(
                JBesWeatherWrapperAPI(response),
                airportCode
            )

            // Add the new data to the db
            response.days?.forEach {
                createOrUpdateWeatherDailyUseCase(
                    airportCode,
                    it
                )
            }

            response.hourly?.forEach {
                createOrUpdateWeatherHourlyUseCase(
                    airportCode,
                    it
                )
            }
        }
        Timber.d("Weather updated successfully")
        // Returns true even for an empty list, since nothing in the loop yields false.
        return true
    }

    private fun handleWeatherError(exception: Exception): Boolean {
        Timber.e("Weather Use Case Exception: ${exception.message}")
        return false
    }

}

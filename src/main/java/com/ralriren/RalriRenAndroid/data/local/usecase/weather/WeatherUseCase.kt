/*
 * Contract for weather lookups by airport code: one gives a Boolean result, the other a list of
 * weather responses wrapped in a CoroutineResponse.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import com.ralriren.RalriRenAndroid.data.remote.model.weather.WeatherResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse

/**
 * Use case responsible for providing weather information
 */
interface WeatherUseCase {
    suspend fun getDestinationWeather(airportCode: String): Boolean
    suspend fun getDestinationWeatherResponse(airportCode: String): CoroutineResponse<List<WeatherResponse>>
}

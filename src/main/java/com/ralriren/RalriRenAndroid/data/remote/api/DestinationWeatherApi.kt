/*
 * Fetches weather with a suspend GET. It sends codes as one query parameter and the key in an
 * ApiKey header, then parses the body as a list of WeatherResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.weather.WeatherResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface DestinationWeatherApi {

    @GET("weather_api")
    suspend fun weather(
        @Query("codes") codes: String,
        @Header("ApiKey") apiKey: String
    ): List<WeatherResponse>
}

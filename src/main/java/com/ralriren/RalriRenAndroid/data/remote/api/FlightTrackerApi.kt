/*
 * Declares two suspend GETs that return flight status as FlightTrackerResponse. One looks up by
 * flight number and the other by departure and arrival pair. Both take a date and pass the key in
 * an ApiKey header.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.FlightTrackerResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface FlightTrackerApi {

    @GET("flight_tracker_flight_number")
    suspend fun getStatusFromFlightNumber(
        @Query("date") date: String,
        @Query("number") number: String,
        @Header("ApiKey") apiKey: String
    ): FlightTrackerResponse

    /**
     * Query parameters appear in declaration order, so the URL carries departure, arrival, then
     * date. The date string is sent as given, with no format check here.
     */
    @GET("flight_tracker_city_pair")
    suspend fun getStatusFromRoute(
        @Query("departure") departure: String,
        @Query("arrival") arrival: String,
        @Query("date") date: String,
        @Header("ApiKey") apiKey: String
    ): FlightTrackerResponse
}

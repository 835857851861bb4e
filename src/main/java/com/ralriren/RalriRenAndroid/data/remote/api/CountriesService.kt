/*
 * Sends a suspend GET to the countries path and returns the parsed CountriesResponse. A non-2xx
 * status throws instead of returning.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.countries.CountriesResponse
import retrofit2.http.GET

interface CountriesService {
    @GET("countries")
    suspend fun getCountries(): CountriesResponse
}

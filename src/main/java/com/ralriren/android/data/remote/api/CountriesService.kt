package com.ralriren.android.data.remote.api

import com.ralriren.android.data.remote.model.countries.CountriesResponse
import retrofit2.http.GET

/**
 * Service for the list of countries from the back end
 */
interface CountriesService {

    /**
     * Back end call for the list of countries
     *
     * @return country list response from the back end
     */
    @GET("countries")

    suspend fun getCountries(): CountriesResponse
}

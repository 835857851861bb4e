/*
 * Sends one suspend GET to the relative airlines path and returns the parsed AirlinesResponse
 * body.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.airlines.AirlinesResponse
import retrofit2.http.GET

interface AirlinesRetrofitService {
    @GET("airlines")
    suspend fun listAirlines(): AirlinesResponse
}

/*
 * Sends a suspend GET that fills the {airport} segment with the given value after Retrofit
 * URL-encodes it. For example, "LHR" requests destinations_magnolia/LHR.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.destination.DestinationGuideResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface DestinationGuideService {
    @GET("destinations_magnolia/{airport}")
    suspend fun updateDestination(
        @Path("airport") airport: String
    ): DestinationGuideResponse
}

/*
 * Retrofit fetches one airport's destination guide by placing the code into the request path.
 */
package com.ralriren.android.data.remote.api

import com.ralriren.core.data.remote.model.destination.DestinationGuideResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface DestinationGuideService {

    @GET("destinations_magnolia/{airport}")
    suspend fun updateDestination(@Path("airport") airport: String): DestinationGuideResponse
}

/*
 * Declares two suspend GETs with no parameters that load the origins with their info and the route
 * list. Each parses into its own response type, and a non-2xx reply throws.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo.OriginsWithInfoResponse
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RoutesResponse
import retrofit2.http.GET

interface OriginDestinationRetrofitService {

    @GET("microservice_origins")
    suspend fun getOriginsWithInfo() : OriginsWithInfoResponse

    @GET("microservice_routes")
    suspend fun getRoutes() : RoutesResponse
}

/*
 * Fetches a ServiceConfigResponse by GET from a caller-given URL, which Retrofit resolves against
 * the base URL when relative.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.android.networking.model.config.response.ServiceConfigResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface ServiceConfigApi {
    @GET
    suspend fun loadServicesConfig(
        @Url url: String
    ): ServiceConfigResponse
}

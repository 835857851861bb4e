/*
 * Sends a suspend GET whose full target the caller supplies through @Url, so no path is fixed
 * here.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.android.networking.model.config.response.ConfigResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface ConfigApi {

    @GET
    suspend fun getConfig(
        @Url url : String
    ): ConfigResponse
}

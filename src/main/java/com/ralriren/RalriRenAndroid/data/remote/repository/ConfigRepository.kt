/*
 * Contract for fetching app and service configuration, each result wrapped in a CoroutineResponse
 * success-or-error value.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.android.networking.model.config.response.ConfigResponse
import com.ralriren.android.networking.model.config.response.ServiceConfigResponse

interface ConfigRepository {
    suspend fun preload()
    suspend fun loadConfig(): CoroutineResponse<ConfigResponse>
    suspend fun loadServices(): CoroutineResponse<ServiceConfigResponse>
}

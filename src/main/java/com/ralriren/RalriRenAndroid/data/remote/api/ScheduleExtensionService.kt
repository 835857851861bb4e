/*
 * Declares a suspending Retrofit GET on schedule_extension that returns the parsed
 * ScheduleExtensionResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.ScheduleExtensionResponse
import retrofit2.http.GET

interface ScheduleExtensionService {
    @GET("schedule_extension")
    suspend fun getScheduleExtension(
    ): ScheduleExtensionResponse
}

/*
 * Suspending Retrofit GET on static_text that sends no parameters and returns a
 * StaticTextResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.StaticTextResponse
import retrofit2.http.GET

interface StaticTextApi {
    @GET("static_text")
    suspend fun updateStaticStrings(): StaticTextResponse
}

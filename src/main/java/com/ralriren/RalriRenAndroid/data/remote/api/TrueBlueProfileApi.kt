/*
 * Suspending Retrofit POST to true_blue_profile: the converter serializes the request as the body
 * and parses the reply into TrueBlueProfileResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.login.TrueBlueProfileResponse
import com.ralriren.RalriRenAndroid.data.remote.request.TrueBlueProfileRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface TrueBlueProfileApi {
    @POST("true_blue_profile")
    suspend fun trueBlueProfile(
            @Body request: TrueBlueProfileRequest
    ): TrueBlueProfileResponse
}

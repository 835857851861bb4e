/*
 * Suspending Retrofit POST to true_blue_profile_image: the TrueBlueProfileImageRequest goes out as
 * the serialized body and the reply becomes a TrueBlueProfileImageResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.login.TrueBlueProfileImageResponse
import com.ralriren.RalriRenAndroid.data.remote.request.TrueBlueProfileImageRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface TrueBlueProfileImageApi {
    @POST("true_blue_profile_image")
    suspend fun trueBlueProfileImage(
            @Body request: TrueBlueProfileImageRequest
    ): TrueBlueProfileImageResponse
}

/*
 * Posts a PasswordlessSignUpRequest to passwordless_enrollment with the key in an apikey header;
 * returning Response<ResponseBody> leaves the body unparsed and hands non-2xx replies back without
 * throwing.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.request.PasswordlessSignUpRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface UserSignUpApi {
    @POST("passwordless_enrollment")
    suspend fun submitSignUpRequest(
        @Header("apikey") apiKey: String,
        @Body request: PasswordlessSignUpRequest
    ): Response<ResponseBody>
}

/*
 * Requests a token with a form-encoded POST. Caller-supplied headers are added through @HeaderMap
 * and form fields through @FieldMap, and the Call runs only when executed or enqueued.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.oauth.Clm5OAuthResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface Clm5OAuthService {
    @POST("clm5_oAuth_token")
    @FormUrlEncoded
    fun getClm5OAuth(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, @JvmSuppressWildcards Any>): Call<Clm5OAuthResponse>
}

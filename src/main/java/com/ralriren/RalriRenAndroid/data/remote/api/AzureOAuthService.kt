/*
 * Requests an OAuth token with a form-encoded POST. The returned Call sends nothing until it is
 * executed or enqueued.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.oauth.OAuthTokenResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AzureOAuthService {
    @POST("azure_oAuth_token")
    @FormUrlEncoded
    fun getOAuthToken(@FieldMap parameters: Map<String, @JvmSuppressWildcards Any>): Call<OAuthTokenResponse>
}

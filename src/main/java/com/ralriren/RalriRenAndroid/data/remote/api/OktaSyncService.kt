/*
 * Performs the refresh-token exchange at okta_token without suspend, so callers outside coroutines
 * can use it, and returns OktaTokenResponse directly rather than a Call. Its companion repeats two
 * of OktaService's constants, so both copies must be kept equal.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.okta.OktaTokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OktaSyncService {
    @FormUrlEncoded
    @POST("okta_token")
    fun oAuth2RefreshSync(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("scope") scope: String,
        @Field("refresh_token") refreshToken: String
    ): OktaTokenResponse

    companion object {
        const val OKTA_GRANT_TYPE_REFRESH_TOKEN = "refresh_token"
        const val OKTA_REDIRECT_URI = "com.ralriren-okta:/callback"
    }
}

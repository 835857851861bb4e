/*
 * Wraps an OAuth 2.0 authorization code flow with PKCE, plus refresh and revocation.
 * oAuth2Authorize sends a session token and code challenge and returns the raw Response, so the
 * caller reads the status, headers and unparsed body itself. The code obtained there, together
 * with the verifier that produced the challenge, then goes to oAuth2Token. oAuth2Refresh trades a
 * refresh token for new tokens at the same token path, and oAuth2Revoke invalidates a token. The
 * redirect URI must match across these calls, which is why the companion holds it.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.client.ProceedOnHttp302Found
import com.ralriren.RalriRenAndroid.data.remote.model.okta.OktaTokenResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

interface OktaService {
    @FormUrlEncoded
    @POST("okta_token")
    suspend fun oAuth2Token(
        @Field("grant_type") grantType: String, @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code") code: String, @Field("code_verifier") codeVerifier: String
    ): OktaTokenResponse

    /**
     * The ProceedOnHttp302Found tag rides on the OkHttp request for interceptors to read. It adds
     * nothing to the URL.
     */
    @GET("okta_authorize")
    suspend fun oAuth2Authorize(
        @Query("sessionToken") sessionToken: String,
        @Query("response_type") responseType: String,
        @Query("code_challenge_method") codeChallengeMethod: String,
        @Query("scope") scope: String,
        @Query("code_challenge") codeChallenge : String,
        @Query("redirect_uri") redirectUri: String,
        @Query("client_id") clientId: String,
        @Query("state") state: String,
        @Tag proceedOnHttp302Found: ProceedOnHttp302Found
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("okta_token")
    suspend fun oAuth2Refresh(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("scope") scope: String,
        @Field("refresh_token") refreshToken: String
    ): OktaTokenResponse

    @FormUrlEncoded
    @POST("okta_revoke")
    suspend fun oAuth2Revoke(
        @Field("token") token: String,
        @Field("token_type_hint") tokenTypeHint: String,
        @Field("client_id") clientId: String
    ): Response<ResponseBody>

    /**
     * OKTA_REVOKE_TOKEN_TYPE_HINT and OKTA_GRANT_TYPE_REFRESH_TOKEN hold the same text but fill
     * different fields: the revoke token_type_hint and the refresh grant_type.
     */
    companion object {
        const val OKTA_GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code"
        const val OKTA_GRANT_TYPE_REFRESH_TOKEN = "refresh_token"
        const val OKTA_REDIRECT_URI = "com.ralriren-okta:/callback"
        const val OKTA_REVOKE_TOKEN_TYPE_HINT = "refresh_token"
    }
}

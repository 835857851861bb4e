/*
 * Gson fills each token field from a snake_case JSON key, including the refresh token and scope
 * string; every field is nullable, so an absent key leaves null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.okta

import com.google.gson.annotations.SerializedName

data class OktaTokenResponse(
        @SerializedName("token_type")
        val tokenType: String?,

        @SerializedName("expires_in")
        val expiresIn: Long?,

        @SerializedName("access_token")
        val accessToken: String?,

        @SerializedName("scope")
        val scope: String?,

        @SerializedName("refresh_token")
        val refreshToken: String?
)

/*
 * Gson fills an access token and expireTime from JSON access_token and expires_on.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.oauth

import com.google.gson.annotations.SerializedName

data class OAuthTokenResponse(
        @SerializedName("expires_on")
        val expireTime: Long = 0,
        @SerializedName("access_token")
        val accessToken: String? = null
)

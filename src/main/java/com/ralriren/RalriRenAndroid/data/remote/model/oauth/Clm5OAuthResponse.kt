/*
 * Gson maps JSON expires_in and access_token onto an access token and its lifetime.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.oauth

import com.google.gson.annotations.SerializedName

data class Clm5OAuthResponse(
        @SerializedName("expires_in")
        val expireTime: Long = 0,
        @SerializedName("access_token")
        val accessToken: String? = null
)

package com.ralriren.android.data.remote.model.oauth

import com.google.gson.annotations.SerializedName

// Server response for an OAuth token request.
data class OAuthTokenResponse(
    @SerializedName("expires_on")
    val expireTime: Long = 0,
    @SerializedName("access_token")
    val accessToken: String? = null
)

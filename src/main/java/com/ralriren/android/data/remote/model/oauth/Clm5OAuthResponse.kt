package com.ralriren.android.data.remote.model.oauth

import com.google.gson.annotations.SerializedName

// OAuth token response from the CLM5 endpoints.
data class Clm5OAuthResponse(
    @SerializedName("expires_in")
    val expireTime: Long = 0,
    @SerializedName("access_token")
    val accessToken: String? = null
)

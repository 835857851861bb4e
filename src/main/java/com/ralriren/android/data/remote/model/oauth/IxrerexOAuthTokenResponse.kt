package com.ralriren.android.data.remote.model.oauth

import com.google.gson.annotations.SerializedName

// OAuth token response for the Ixrerex API.
data class IxrerexOAuthTokenResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("expires_in")
    val expireIn: Long = 0,
    @SerializedName("token_type")
    val tokenType: String? = null
)

/*
 * Gson wrapper around a nullable token-service reply, left null when its key is absent.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class SabreSsoResponse(
    @SerializedName("jbSSOGenerateTokenServiceRS") val response: TokenServiceResponse?
)

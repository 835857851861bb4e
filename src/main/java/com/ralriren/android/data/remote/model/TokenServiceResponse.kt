/*
 * Carries a token and its ttl read from JSON, both as nullable strings, so ttl arrives as text
 * rather than a number.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class TokenServiceResponse(
        @SerializedName("sabreOpenToken")
        val sabreOpenToken: String?,
        @SerializedName("ttl")
        val ttl: String?)

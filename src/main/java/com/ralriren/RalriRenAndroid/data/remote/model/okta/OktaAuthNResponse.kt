/*
 * Gson parses an authentication reply into a session token, an optional expiry string, and the
 * embedded user.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.okta

import com.google.gson.annotations.SerializedName

data class OktaAuthNResponse(
        @SerializedName("expiresAt")
        val expiresAt: String? = null,
        @SerializedName("sessionToken")
        val sessionToken: String,

        @SerializedName("_embedded")
        val embedded: OktaUserWrapper
)

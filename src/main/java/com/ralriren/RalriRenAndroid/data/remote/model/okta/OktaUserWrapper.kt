/*
 * Unwraps the JSON user key into an OktaAuthUser named embedded.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.okta

import com.google.gson.annotations.SerializedName

data class OktaUserWrapper(
        @SerializedName("user")
        val embedded: OktaAuthUser
)

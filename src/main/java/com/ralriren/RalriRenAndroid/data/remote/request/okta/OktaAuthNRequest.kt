/*
 * Carries Okta authentication credentials plus an options object as a Gson-serialized JSON body.
 */
package com.ralriren.RalriRenAndroid.data.remote.request.okta

import com.google.gson.annotations.SerializedName

data class OktaAuthNRequest(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("options") val options: OktaOptions
)

/*
 * Wraps a single redirect URL as the JSON body for the SAML bridge.
 */
package com.ralriren.RalriRenAndroid.data.remote.request.okta

import com.google.gson.annotations.SerializedName

data class SAMLBridgeAuthRedirectRequest(
    @SerializedName("redirectUrl") val redirectUrl: String
)

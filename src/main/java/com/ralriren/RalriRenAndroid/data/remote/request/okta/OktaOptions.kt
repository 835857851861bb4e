/*
 * Holds Okta authentication options, and both flags are sent as true unless a caller overrides
 * them.
 */
package com.ralriren.RalriRenAndroid.data.remote.request.okta

import com.google.gson.annotations.SerializedName

data class OktaOptions(
    @SerializedName("multiOptionalFactorEnroll") val multiOptionalFactorEnroll: Boolean = true,
    @SerializedName("warnBeforePasswordExpired") val warnBeforePasswordExpired: Boolean = true
)

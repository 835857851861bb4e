/*
 * Gson model of a sign-up country: its code and name plus the list of its regions.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.signup

import com.google.gson.annotations.SerializedName

data class SignUpCountry(
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("countryName") val countryName: String,
    @SerializedName("regions") val regions: List<SignUpRegions>
)

/*
 * Binds one country's code and name to the list of its regions, all declared non-null.
 */
package com.ralriren.android.data.remote.model.signup

import com.google.gson.annotations.SerializedName

data class SignUpCountry(
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("countryName")
    val countryName: String,
    @SerializedName("regions")
    val regions: List<SignUpRegions>
)

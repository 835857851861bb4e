/*
 * Gson model of one region in a sign-up country, read from the regionCode and regionName keys.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.signup

import com.google.gson.annotations.SerializedName

data class SignUpRegions(
    @SerializedName("regionCode") val regionCode: String,
    @SerializedName("regionName") val regionName: String
)

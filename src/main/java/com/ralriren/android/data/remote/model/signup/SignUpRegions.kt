/*
 * Holds one region's code and name, read from the regionCode and regionName JSON keys.
 */
package com.ralriren.android.data.remote.model.signup

import com.google.gson.annotations.SerializedName

data class SignUpRegions(
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("regionName")
    val regionName: String
)

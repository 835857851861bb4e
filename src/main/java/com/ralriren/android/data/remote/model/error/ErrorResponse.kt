/*
 * Holds the fields of an error body read by Gson, each matched to its JSON key through the
 * SerializedName annotation.
 */
package com.ralriren.android.data.remote.model.error

import com.google.gson.annotations.SerializedName

data class ErrorResponse (
    @SerializedName("code") val code: String? = null,
    @SerializedName("httpStatus") val httpStatus: String? = null,
    @SerializedName("guid") val guid: String? = null,
    @SerializedName("ic") val ic: String? = null,
    @SerializedName("message") val message: String? = null
)

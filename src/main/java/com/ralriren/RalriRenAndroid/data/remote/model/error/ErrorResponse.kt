/*
 * Gson maps one error object from a JSON body into nullable string fields, so any missing key
 * stays null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.error

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("code") val code: String? = null,
    @SerializedName("httpStatus") val httpStatus: String? = null,
    @SerializedName("guid") val guid: String? = null,
    @SerializedName("ic") val ic: String? = null,
    @SerializedName("message") val message: String? = null
)

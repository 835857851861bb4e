/*
 * Pairs the Success marker with Errors. Gson leaves either one null when the JSON omits its key.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class ResponseMessage(
    @SerializedName("Success")
    val success: Success?,
    @SerializedName("Errors")
    val errors: Errors?
)

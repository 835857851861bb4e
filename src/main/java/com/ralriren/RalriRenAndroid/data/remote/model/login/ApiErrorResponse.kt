/*
 * Holds a parsed API error body; getErrorMessage returns only the message field, ignoring error
 * and status.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class ApiErrorResponse(
    @field:SerializedName("error")
    val error: String?,
    @field:SerializedName("message")
    val message: String?,
    @field:SerializedName("status")
    val status: String?
) {
    fun getErrorMessage(): String? = message
}

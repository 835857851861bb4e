/*
 * Gson model of an API error body with error, message and status text keys.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class ApiErrorResponse(
    @SerializedName("error")
    val error: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: String?
) {
    /**
     * Returns only message, so the result is null when message is absent, even if error is set.
     */
    fun getErrorMessage(): String? {
        return message
    }
}

/*
 * Gson model of one error entry: a code and its content text.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class ErrorMessage(
    @SerializedName("ErrorCode") val errorCode: String?,
    @SerializedName("Content") val content: String?
)

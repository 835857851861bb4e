/*
 * Holds one error entry from the JSON, as a code and its text. Each is null when its key is
 * absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class ErrorMessage(
    @SerializedName("ErrorCode")
    val errorCode: String?,
    @SerializedName("Content")
    val content: String?
)

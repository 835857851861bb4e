/*
 * Holds the error body of a failed check-in call as Gson fills it from JSON; any field whose key
 * is missing stays null.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

/**
 * Used for check-in error responses
 */
class CheckInErrorResponse {
    @JvmField
    @SerializedName("errorCode")
    var errorCode: String? = null

    @JvmField
    @SerializedName("subErrorCode")
    var subErrorCode: String? = null

    @JvmField
    @SerializedName("errorMessage")
    var errorMessage: String? = null

    @JvmField
    @SerializedName("customMessages")
    var customMessages: List<CheckInErrorCustomResponse>? = null
}

/*
 * Gson model of a check-in error with code, sub-code and message, each a public Java field left
 * null when its key is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class CheckInErrorResponse {
    @SerializedName("errorCode")
    @JvmField
    var errorCode: String? = null

    @SerializedName("subErrorCode")
    @JvmField
    var subErrorCode: String? = null

    @SerializedName("errorMessage")
    @JvmField
    var errorMessage: String? = null
}

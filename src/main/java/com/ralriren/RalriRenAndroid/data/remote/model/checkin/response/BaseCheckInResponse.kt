package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

/**
 * Base class for check-in related network responses, carrying the error payload if present.
 */
open class BaseCheckInResponse {

    /**
     * Null when the payload has no errorResponse.
     */
    @JvmField
    @SerializedName("errorResponse")
    var errorResponse: CheckInErrorResponse? = null
}

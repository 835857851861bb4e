/*
 * Holds the ErrorResponse under the JSON key "error", else null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.error

import com.google.gson.annotations.SerializedName

data class RalriRenErrorResponse(
    @SerializedName("error")
    val errorResponse: ErrorResponse? = null
)

package com.ralriren.android.networking.model.oandd.response

import com.google.gson.annotations.SerializedName

/**
 * Describes the error information
 */
data class ErrorResponse(
    @SerializedName("ErrorID")
    var errorId: String? = null,
    @SerializedName("ErrorMessage")
    var errorMessage: String? = null,
)

package com.ralriren.android.networking.model.oandd.response

import com.google.gson.annotations.SerializedName

/**
 * Base Response that will indicate the response status and in some cases the errors.
 */
open class BaseOriginAndDestinationResponse(
    @SerializedName("ResponseStatusCode")
    val responseStatusCode: String? = null,
    @SerializedName("Errors")
    val errors: List<ErrorResponse>? = null,
)

/*
 * Holds the best fares for each direction, with a currency code and an optional error body.
 */
package com.ralriren.android.data.remote.model.bestfare

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.error.ErrorResponse

/**
 * currencyCode and error default to null, while the two fare lists have no default and are
 * declared non-null.
 */
data class BestFareResponse(
    @SerializedName("currencyCode")
    val currencyCode: String? = null,
    @SerializedName("outboundFares")
    val outboundFares: List<InOutboundFares>,
    @SerializedName("inboundFares")
    val inboundFares: List<InOutboundFares>,
    @SerializedName("error")
    val error: ErrorResponse? = null
)

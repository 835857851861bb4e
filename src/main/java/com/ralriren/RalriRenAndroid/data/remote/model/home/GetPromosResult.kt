/*
 * Gson target for the promos payload: errors, promo-code flag and content.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.home

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.ErrorResponse

data class GetPromosResult (
    @SerializedName("Errors") val errors: List<ErrorResponse>?,
    @SerializedName("booking_promo_code_enabled") val promoCodeEnabled: Boolean = false,
    @SerializedName("PromosContent") val promosContent: PromosContent? = null
)

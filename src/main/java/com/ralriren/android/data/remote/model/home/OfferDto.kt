/*
 * Gson fills one offer from same-named JSON keys; every field is a nullable String, so absent keys
 * stay null and value is kept as text.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class OfferDto(
    @SerializedName("header") val header: String?,
    @SerializedName("valueType") val valueType: String?,
    @SerializedName("discountSuffix") val discountSuffix: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("footer") val footer: String?,
    @SerializedName("pointsSuffix") val pointsSuffix: String?
)

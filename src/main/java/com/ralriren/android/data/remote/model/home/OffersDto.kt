/*
 * Wraps the "offer" array of OfferDto items, or null when the key is missing.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class OffersDto(
    @SerializedName("offer") val offer: List<OfferDto>?
)

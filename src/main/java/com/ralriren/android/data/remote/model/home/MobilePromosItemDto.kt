/*
 * Pairs a nullable promoCode flag with a list of MobilePromoHeroDto entries read from the
 * mobilePromoHero key.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class MobilePromosItemDto(
    @SerializedName("promoCode")
    val promoCode: Boolean?,
    @SerializedName("mobilePromoHero")
    val mobilePromoHero: List<MobilePromoHeroDto>?
)

/*
 * Describes one promo hero block. It nests lists of ImageDto, FlagDto, OffersDto and CtaButtonDto
 * beside its plain text fields.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

/**
 * order is a string, so sorting it as text puts 10 before 9.
 */
data class MobilePromoHeroDto(
    @SerializedName("order")
    val order: String?,
    @SerializedName("uniqueID")
    val uniqueID: String?,
    @SerializedName("image")
    val image: List<ImageDto>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("flag")
    val flag: List<FlagDto>?,
    @SerializedName("offers")
    val offers: List<OffersDto>?,
    @SerializedName("ctaButton")
    val ctaButton: List<CtaButtonDto>?,
    @SerializedName("legalText")
    val legalText: String?
)

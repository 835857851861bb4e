package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One RalriRen number per country; display and dial forms may differ or be null.
 */
data class RalriRenNumberDto(
    @SerializedName("country")
    val country: String,
    @SerializedName("number_display")
    val numberDisplay: String?,
    @SerializedName("number_dial")
    val numberDial: String?,
    @SerializedName("landLineOnly")
    private val landLineOnly: String?
) {
    /**
     * Only the exact string "1" counts as true; null, "0" or "true" give false.
     */
    fun isLandLineOnly(): Boolean {
        return "1" == landLineOnly
    }
}

/*
 * Gson model of one country's number in display and dial forms.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class RalriRenNumberDto(
    @SerializedName("country") val country: String,
    @SerializedName("number_display") val numberDisplay: String?,
    @SerializedName("number_dial") val numberDial: String?,
    @SerializedName("landLineOnly") private val landLineOnly: String?
) {
    /**
     * True only when the raw value is exactly "1"; null or anything else gives false.
     */
    fun isLandLineOnly(): Boolean = "1" == landLineOnly
}

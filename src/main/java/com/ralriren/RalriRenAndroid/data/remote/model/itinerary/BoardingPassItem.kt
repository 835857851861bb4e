/*
 * Gson model of one boarding pass, with five nullable strings named after their JSON keys.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its field null.
 */
data class BoardingPassItem(
        @SerializedName("barcodeID") val barcodeID: String? = null,
        @SerializedName("applePassbookURL") val applePassbookURL: String? = null,
        @SerializedName("barcodeImageURL") val barcodeImageURL: String? = null,
        @SerializedName("boardingGroupCode") val boardingGroupCode: String? = null,
        @SerializedName("googleJwtToken") val googleJwtToken: String? = null
)

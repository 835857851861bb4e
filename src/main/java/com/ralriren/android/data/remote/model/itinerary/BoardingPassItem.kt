/*
 * Gson builds one boarding pass, with barcode data, links and an optional nested
 * BoardingPassError. Every parameter has a default, so keys missing from the JSON stay null.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class BoardingPassItem(
    @SerializedName("barcodeID")
    val barcodeID: String? = null,
    @SerializedName("applePassbookURL")
    val applePassbookURL: String? = null,
    @SerializedName("barcodeImageURL")
    val barcodeImageURL: String? = null,
    @SerializedName("boardingGroupCode")
    val boardingGroupCode: String? = null,
    @SerializedName("googleJwtToken")
    val googleJwtToken: String? = null,
    @SerializedName("error")
    val error: BoardingPassError? = null
)

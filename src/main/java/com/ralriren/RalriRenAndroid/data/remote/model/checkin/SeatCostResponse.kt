/*
 * Price of one seat number, read by Gson with a nullable Float cost and a currency string.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

import com.google.gson.annotations.SerializedName

data class SeatCostResponse(
    @SerializedName("seatNumber") val seatNumber: String? = null,
    @SerializedName("cost") val cost: Float? = null,
    @SerializedName("currency") val currency: String? = null
)

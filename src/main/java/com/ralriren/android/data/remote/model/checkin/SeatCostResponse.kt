/*
 * Gson model pairing a seat number with its price and currency.
 */
package com.ralriren.android.data.remote.model.checkin

import com.google.gson.annotations.SerializedName

/**
 * Missing JSON keys leave fields null.
 */
data class SeatCostResponse(
        @SerializedName("seatNumber") val seatNumber: String? = null,
        @SerializedName("cost") val cost: Float? = null,
        @SerializedName("currency") val currency: String? = null
)

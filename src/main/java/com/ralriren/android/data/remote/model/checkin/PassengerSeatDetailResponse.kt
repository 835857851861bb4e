/*
 * Seat details for one passenger, read from JSON by Gson; every field is nullable with a null
 * default, so keys missing from the payload leave null.
 */
package com.ralriren.android.data.remote.model.checkin

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.response.BlockedSeats

data class PassengerSeatDetailResponse(
    @SerializedName("ordinal")
    val ordinal: String? = null,
    @SerializedName("evenMoreSpeedStatus")
    val evenMoreSpeedStatus: String? = null,
    @SerializedName("blockedSeats")
    val blockedSeats: BlockedSeats? = null,
    @SerializedName("seatCost")
    val seatCost: List<SeatCostResponse>? = null,
)

/*
 * Asks for the seat map of one flight, identified by its integer ordinal.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

internal class GetSeatMapRequest(
    @SerializedName("flightOrdinal") var flightOrdinal: Int
)

/*
 * One priced date within a fare list, used for both outbound and inbound directions.
 */
package com.ralriren.android.data.remote.model.bestfare

import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable with null defaults; tax is a Double while amount is an Int.
 */
data class InOutboundFares(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("tax")
    val tax: Double? = null,
    @SerializedName("seats")
    val seats: Int? = null
)

/*
 * Holds a balance type and value, both kept as nullable strings rather than numbers.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class TrueBlueBalance(
    @field:SerializedName("BalanceType") val balanceType: String?,
    @field:SerializedName("BalanceValue") val balanceValue: String?
)

/*
 * Wraps a single BalanceRS object, which Gson reads from the BalanceRS key.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class TravelBankBalance(
    @field:SerializedName("BalanceRS") val balanceRS: BalanceRS?
)

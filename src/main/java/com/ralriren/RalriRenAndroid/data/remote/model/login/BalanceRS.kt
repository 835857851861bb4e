/*
 * Parsed account balance with its currency; either field is null when the JSON omits it.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class BalanceRS(
    @field:SerializedName("AccountBalance")
    val accountBalance: Double?,
    @field:SerializedName("Currency")
    val currency: String?
)

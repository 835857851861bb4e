/*
 * Wraps the object under the BalanceRS key, which stays null when the JSON omits it.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class TravelBankBalance(
    @SerializedName("BalanceRS")
    val balanceRS: BalanceRS?
)

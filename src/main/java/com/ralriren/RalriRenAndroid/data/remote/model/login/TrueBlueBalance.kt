/*
 * Gson model holding a balance type and value, each left null when the JSON omits it.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class TrueBlueBalance(
    @SerializedName("BalanceType")
    val balanceType: String?,

    @SerializedName("BalanceValue")
    val balanceValue: String?
)

/*
 * Gson model pairing an account balance with its currency code; both may be null.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class BalanceRS(@SerializedName("AccountBalance") val accountBalance: Double?,
                     @SerializedName("Currency") val currency: String?)

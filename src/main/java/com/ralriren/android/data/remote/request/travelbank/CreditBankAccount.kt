/*
 * Holds an account id and a password, which Gson serializes under the JSON keys "accountId" and
 * "password".
 */
package com.ralriren.android.data.remote.request.travelbank

import com.google.gson.annotations.SerializedName

data class CreditBankAccount(
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("password")
    val password: String
)
